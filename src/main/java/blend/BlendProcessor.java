package blend;

// SKELETON: issue 6 writes the body.
public class BlendProcessor {
    private final EditorCallback callback;

    public BlendProcessor(EditorCallback callback) {
        this.callback = callback;
    }
}
