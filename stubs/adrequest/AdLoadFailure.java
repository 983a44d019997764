// Stand-in for the Mobile Ads LoadAdError (adrequest.AdLoadFailure; not served).
package adrequest;

public class AdLoadFailure {
    public final int code;
    public final String message;

    public AdLoadFailure(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
