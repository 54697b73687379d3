/*
 * A GameAchievementRepository subclass that declares no members of its own.
 */
package unnamed;

public class ColourBoardRequest extends GameAchievementRepository {
}
