// Stand-in for butterknife's Unbinder: what a binding returns to release its views.
package butterknife;

public interface Unbinder {
    void unbind();
}
