// Stand-in for the activity library's result callback bound to a contract (host: Google sign-in / activity library).
package activity;

public final class ResultCallback {
    public final ResultContract contract;
    public final Object activity;

    public ResultCallback(ResultContract contract, Object activity) {
        this.contract = contract;
        this.activity = activity;
    }
}
