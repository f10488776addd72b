// Stand-in game: a fleet's members and officers.
package standin.campaign;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.fs.starfarer.api.characters.OfficerDataAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.fleet.FleetDataAPI;
import com.fs.starfarer.api.fleet.FleetMemberAPI;

public class FleetDataImpl implements FleetDataAPI {
	/** An officer of the fleet. */
	public static class OfficerData implements OfficerDataAPI {
		private final PersonAPI person;

		public OfficerData(PersonAPI person) { this.person = person; }
		public PersonAPI getPerson() { return person; }
	}

	private final List<FleetMemberAPI> members = new ArrayList<FleetMemberAPI>();
	private final List<OfficerDataAPI> officers = new ArrayList<OfficerDataAPI>();

	public List<FleetMemberAPI> getMembersListCopy() { return new ArrayList<FleetMemberAPI>(members); }

	public void addFleetMember(FleetMemberAPI member) {
		if (members.contains(member)) return;
		members.add(member);
		if (member instanceof FleetMemberImpl) ((FleetMemberImpl) member).fleetData = this;
	}

	public FleetMemberAPI addFleetMember(String variantId) {
		FleetMemberAPI m = new FleetMemberImpl(variantId);
		addFleetMember(m);
		return m;
	}

	public FleetMemberAPI getMemberWithCaptain(PersonAPI captain) {
		for (FleetMemberAPI m : members) if (captain != null && m.getCaptain() == captain) return m;
		return null;
	}

	public void addOfficer(PersonAPI person) {
		if (getOfficerData(person) == null) officers.add(new OfficerData(person));
	}

	public void removeOfficer(PersonAPI person) {
		officers.remove(getOfficerData(person));
	}

	private OfficerDataAPI getOfficerData(PersonAPI person) {
		for (OfficerDataAPI o : officers) if (o.getPerson() == person) return o;
		return null;
	}

	public List<OfficerDataAPI> getOfficersCopy() { return new ArrayList<OfficerDataAPI>(officers); }

	public void sort() {
		Collections.sort(members, new Comparator<FleetMemberAPI>() {
			public int compare(FleetMemberAPI a, FleetMemberAPI b) {
				// Only moves flagships to the front and keeps the others in order; the game's sort
				// also orders the other ships by size.
				return Boolean.compare(b.isFlagship(), a.isFlagship());
			}
		});
	}
}
