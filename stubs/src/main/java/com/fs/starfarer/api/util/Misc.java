// Stand-in for the game's API: only the members the mod's scripts use, written from their calls.
package com.fs.starfarer.api.util;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.lwjgl.util.vector.Vector2f;

import com.fs.starfarer.api.campaign.LocationAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.rules.MemoryAPI;
import com.fs.starfarer.api.characters.PersonAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;

public class Misc {
	/** A vector (0, 0); callers must not change it. */
	public static final Vector2f ZERO = new Vector2f();
	/** Seconds of campaign time in one day. */
	private static final float SECONDS_PER_DAY = 10f;

	/**
	 * A rule parameter: a literal, or a variable "$key" (or "$memory.key", e.g. "$player.key") read from the
	 * rule's memories by name ("local" first); an unset variable reads as null.
	 */
	public static class Token {
		public final String string;

		public Token(String string) {
			this.string = string;
		}

		public boolean isVariable() {
			return string.startsWith("$");
		}

		public String getString(Map<String, MemoryAPI> memoryMap) {
			if (!isVariable()) return string;
			if (memoryMap == null) return null;
			int dot = string.indexOf('.');
			if (dot > 1 && memoryMap.get(string.substring(1, dot)) != null) {
				MemoryAPI m = memoryMap.get(string.substring(1, dot));
				String key = "$" + string.substring(dot + 1);
				return m.contains(key) ? String.valueOf(m.get(key)) : null;
			}
			MemoryAPI local = memoryMap.get("local");
			if (local != null && local.contains(string)) return String.valueOf(local.get(string));
			for (MemoryAPI m : memoryMap.values()) {
				if (m != null && m.contains(string)) return String.valueOf(m.get(string));
			}
			return null;
		}

		public int getInt(Map<String, MemoryAPI> memoryMap) {
			return (int) Float.parseFloat(getString(memoryMap));
		}

		public boolean getBoolean(Map<String, MemoryAPI> memoryMap) {
			return Boolean.parseBoolean(getString(memoryMap));
		}
	}

	/** Splits rule parameters at spaces; "double quotes" keep spaces inside one token. */
	public static List<Token> tokenize(String s) {
		List<Token> result = new ArrayList<Token>();
		StringBuilder cur = new StringBuilder();
		boolean quoted = false, any = false;
		for (char c : s.toCharArray()) {
			if (c == '"') {
				quoted = !quoted;
				any = true;
			} else if (Character.isWhitespace(c) && !quoted) {
				if (any) result.add(new Token(cur.toString()));
				cur.setLength(0);
				any = false;
			} else {
				cur.append(c);
				any = true;
			}
		}
		if (any) result.add(new Token(cur.toString()));
		return result;
	}

	public static String genUID() {
		return UUID.randomUUID().toString();
	}

	/** Campaign days in an amount of seconds. */
	public static float getDays(float amount) {
		return amount / SECONDS_PER_DAY;
	}

	// colours of the interface
	public static Color getTextColor() { return new Color(255, 255, 255); }
	public static Color getGrayColor() { return new Color(150, 150, 150); }
	public static Color getHighlightColor() { return new Color(255, 200, 0); }
	public static Color getPositiveHighlightColor() { return new Color(110, 220, 60); }
	public static Color getNegativeHighlightColor() { return new Color(255, 60, 60); }
	public static Color getButtonTextColor() { return new Color(170, 220, 255); }
	public static Color getBasePlayerColor() { return new Color(70, 200, 255); }
	public static Color getBrightPlayerColor() { return new Color(130, 230, 255); }
	public static Color getDarkPlayerColor() { return new Color(30, 90, 115); }
	public static Color getStoryOptionColor() { return new Color(255, 210, 130); }
	public static Color getStoryDarkColor() { return new Color(120, 95, 55); }

	public static Color setAlpha(Color c, int alpha) {
		return new Color(c.getRed(), c.getGreen(), c.getBlue(), Math.max(0, Math.min(255, alpha)));
	}

	public static void addDesignTypePara(TooltipMakerAPI tooltip, String design, float pad) {
		tooltip.addPara("设计类型: %s", pad, getHighlightColor(), design);
	}

	// geometry (angles in degrees, 0 = +x, counter-clockwise)
	public static float getDistance(Vector2f a, Vector2f b) {
		return (float) Math.sqrt(getDistanceSq(a, b));
	}

	public static float getDistanceSq(Vector2f a, Vector2f b) {
		float dx = a.x - b.x, dy = a.y - b.y;
		return dx * dx + dy * dy;
	}

	/** The direction from one point to another. */
	public static float getAngleInDegrees(Vector2f from, Vector2f to) {
		return normalizeAngle((float) Math.toDegrees(Math.atan2(to.y - from.y, to.x - from.x)));
	}

	/** The smaller difference between two directions, 0..180. */
	public static float getAngleDiff(float a, float b) {
		float d = Math.abs(normalizeAngle(a) - normalizeAngle(b));
		return d > 180f ? 360f - d : d;
	}

	/** An angle in 0..360. */
	private static float normalizeAngle(float angle) {
		angle %= 360f;
		return angle < 0 ? angle + 360f : angle;
	}

	public static Vector2f getUnitVectorAtDegreeAngle(float angle) {
		double r = Math.toRadians(angle);
		return new Vector2f((float) Math.cos(r), (float) Math.sin(r));
	}

	/** The point at that distance from the centre, in a random direction. */
	public static Vector2f getPointAtRadius(Vector2f center, float radius) {
		Vector2f u = getUnitVectorAtDegreeAngle((float) (Math.random() * 360.0));
		return new Vector2f(center.x + u.x * radius, center.y + u.y * radius);
	}

	/** A random point within that distance of the centre. */
	public static Vector2f getPointWithinRadius(Vector2f center, float radius) {
		return getPointAtRadius(center, (float) (radius * Math.sqrt(Math.random())));
	}

	// people
	/** An unremovable officer can't be taken off the fleet or its ship by the player. */
	public static boolean isUnremovable(PersonAPI person) {
		return Boolean.TRUE.equals(person.getMemoryWithoutUpdate().get("$unremovable"));
	}

	public static void setUnremovable(PersonAPI person, boolean unremovable) {
		if (unremovable) person.getMemoryWithoutUpdate().set("$unremovable", true);
		else person.getMemoryWithoutUpdate().unset("$unremovable");
	}

	// campaign
	/** The special salvage an entity offers (e.g. a ship to recover): kept in its memory. */
	public static void setSalvageSpecial(SectorEntityToken entity, Object data) {
		entity.getMemoryWithoutUpdate().set("$salvageSpecialData", data);
	}

	/** A particle in the campaign view: drawing only, does nothing. */
	public static void addGlowyParticle(LocationAPI where, Vector2f loc, Vector2f vel, float size, float rampUp, float dur, Color color) {
	}
}
