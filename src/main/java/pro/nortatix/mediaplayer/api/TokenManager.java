package pro.nortatix.mediaplayer.api;

/**
 * Holds the access token for CMS authentication.
 */
public final class TokenManager {

    private static volatile String accessToken;

    private TokenManager() {
    }

    /** Returns the current access token, or null if not set */
    public final String getToken() {
        return accessToken;
    }

    /** Sets the current access token */
    public final void setToken(String token) {
        accessToken = token;
    }

    public static final TokenManager INSTANCE = new TokenManager();
}
