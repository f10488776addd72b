/*
 * Holds two lower-case string id constants for shared use.
 */
package data.scripts.campaign.ids;

public class MimikkoiRanks {
	public static final String MIMIKKO_MOMONA ="momona";
    public static final String MIMIKKO_TESTER ="tester";
}
