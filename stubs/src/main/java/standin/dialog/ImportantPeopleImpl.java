// Stand-in game: the sector's register of important people (where each one is, what each is reserved for).
package standin.dialog;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.characters.ImportantPeopleAPI;
import com.fs.starfarer.api.characters.PersonAPI;

public class ImportantPeopleImpl implements ImportantPeopleAPI {
	private final Map<PersonAPI, Data> people = new LinkedHashMap<PersonAPI, Data>();

	private static class Data implements PersonDataAPI, PersonLocationAPI {
		final Set<String> reasons = new HashSet<String>();
		MarketAPI market;

		public PersonLocationAPI getLocation() { return this; }
		public MarketAPI getMarket() { return market; }
		public void setMarket(MarketAPI market) { this.market = market; }
	}

	private Data data(PersonAPI person) {
		Data d = people.get(person);
		if (d == null) people.put(person, d = new Data());
		return d;
	}

	public void addPerson(PersonAPI person) { data(person); }

	public PersonAPI getPerson(String id) {
		for (PersonAPI p : people.keySet()) if (id.equals(p.getId())) return p;
		return null;
	}

	public PersonDataAPI getData(PersonAPI person) { return people.get(person); }

	/** A person checked out before being added is added with it. */
	public void checkOutPerson(PersonAPI person, String reason) { data(person).reasons.add(reason); }

	public boolean isCheckedOut(PersonAPI person, String reason) {
		Data d = people.get(person);
		return d != null && d.reasons.contains(reason);
	}
}
