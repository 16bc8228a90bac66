// Stand-in for the activity library's result contract (host: Google sign-in / activity library).
package activity;

public final class ResultContract {
}
