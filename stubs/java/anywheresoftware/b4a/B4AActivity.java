// Stand-in for the B4A runtime: marker of activity modules.
package anywheresoftware.b4a;

public interface B4AActivity {
    default void addMenuItem(B4AMenuItem item) {}
}
