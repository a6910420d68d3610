package textstyle;

// SKELETON: issue 3 writes the body.
public class ColorItem {
    public int colorRes;

    public ColorItem(int colorRes) {
        this.colorRes = colorRes;
    }
}
