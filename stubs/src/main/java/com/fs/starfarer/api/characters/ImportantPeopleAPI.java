// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.econ.MarketAPI;

/** The sector's register of important people: where each one is, and what each is reserved for. */
public interface ImportantPeopleAPI {
	void addPerson(PersonAPI person);
	PersonAPI getPerson(String id);
	/** The person's entry; null when the person was not added. */
	PersonDataAPI getData(PersonAPI person);
	/** Reserves the person for a purpose (e.g. "permanent_staff"), so nothing else takes them. */
	void checkOutPerson(PersonAPI person, String reason);
	boolean isCheckedOut(PersonAPI person, String reason);

	public interface PersonDataAPI {
		PersonLocationAPI getLocation();
	}

	public interface PersonLocationAPI {
		MarketAPI getMarket();
		void setMarket(MarketAPI market);
	}
}
