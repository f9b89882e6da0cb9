// Stand-in for the B4A runtime: the screen values handed to a designer script (the scripts here read none).
package anywheresoftware.b4a.keywords;

public class LayoutValues {
}
