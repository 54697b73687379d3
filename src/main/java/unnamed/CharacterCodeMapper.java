/*
 * Maps a one-character string to a substitute character and returns any input it does not match
 * unchanged.
 */
package unnamed;

public class CharacterCodeMapper {

    public String mapJLRToI(String currentCharacter) {
        // A null argument throws NullPointerException, because a switch on a String calls its
        // hashCode.
        switch (currentCharacter) {
            case "l":
            case "j":
            case "r":
                return "i";
        }
        return currentCharacter;
    }

    public String mapIToL(String currentCharacter) {
        switch (currentCharacter) {
            case "i":
                return "l";
        }
        return currentCharacter;
    }

    /**
     * Unlike mapJLRToI, "r" passes through unchanged here, and "q" becomes "g".
     */
    public String mapQAndJLToI(String currentCharacter) {
        switch (currentCharacter) {
            case "l":
            case "j":
                return "i";
            case "q":
                return "g";
        }
        return currentCharacter;
    }
}
