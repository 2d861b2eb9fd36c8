/*
 * Each Container owns its own member-less Token, so tokens of two containers are distinct objects.
 */
package app.state2;

public final class Container {

    public final Token token;

    public Container() {
        this.token = new Token();
    }

    public static final class Token {
    }
}
