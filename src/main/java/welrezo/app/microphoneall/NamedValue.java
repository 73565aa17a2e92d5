/*
 * Pairs an integer with a name kept in upper case.
 */
package welrezo.app.microphoneall;

public class NamedValue {
    private int value;
    private String name;

    public NamedValue(int value, String name) {
        this.value = value;
        // A null name throws NullPointerException here.
        this.name = name.toUpperCase();
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

}
