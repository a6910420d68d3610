package textstyle;

/** One swatch of a colour list: a colour resource. */
public class ColorItem {
    /**
     * A colour resource id, not a colour; resolve it with Resources.getColor.
     */
    public int colorRes;

    public ColorItem(int colorRes) {
        this.colorRes = colorRes;
    }
}
