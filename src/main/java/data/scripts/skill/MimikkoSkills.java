/*
 * Holds one public string constant that names a skill identifier.
 */
package data.scripts.skill;

public class MimikkoSkills {


    public static final String KEMOMIMI_MOMONALOVE = "Kemomimi_momonalove";

}
