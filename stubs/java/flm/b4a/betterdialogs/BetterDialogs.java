// Stand-in for the B4A library BetterDialogs (no registry serves it): the app only creates it.
package flm.b4a.betterdialogs;

public class BetterDialogs {
}
