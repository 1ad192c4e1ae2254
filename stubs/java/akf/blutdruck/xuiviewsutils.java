// Stand-in for the B4X library module xuiviewsutils that B4A compiles into a project (no registry serves it):
// the app only declares it.
package akf.blutdruck;

public class xuiviewsutils {
}
