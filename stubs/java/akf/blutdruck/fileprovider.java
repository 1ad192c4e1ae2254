// Stand-in for the B4X library module fileprovider that B4A compiles into a project (no registry serves it):
// the app only declares it.
package akf.blutdruck;

public class fileprovider {
}
