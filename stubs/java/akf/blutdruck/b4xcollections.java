// Stand-in for the B4X library module b4xcollections that B4A compiles into a project (no registry serves it):
// the app only declares it.
package akf.blutdruck;

public class b4xcollections {
}
