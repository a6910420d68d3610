package textstyle;

// SKELETON: issue 3 writes the body.
public class FontItem {
}
