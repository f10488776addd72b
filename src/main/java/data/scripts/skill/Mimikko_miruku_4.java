/*
 * Implements a two-level skill for the piloted ship. Level one adds a flat 8 to the ship's
 * "electronic_warfare_flat" dynamic stat. Level two speeds up shield turning and unfolding, halves
 * the base shield arc and zeroes "shield_pierced_mult", then attaches a combat listener after the
 * ship is created. That listener forces an omni shield and, once per second, turns the summed
 * electronic-warfare value of its side's deployed ships into a soft-flux conversion bonus. On each
 * shield hit that is not soft flux, it queues a one-shot hard-flux refund of that same value and a
 * rendering plugin that fades yellow sprites in and out at the hit point.
 */
package data.scripts.skill;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.characters.AfterShipCreationSkillEffect;
import com.fs.starfarer.api.characters.MutableCharacterStatsAPI;
import com.fs.starfarer.api.characters.ShipSkillEffect;
import com.fs.starfarer.api.characters.SkillSpecAPI;
import com.fs.starfarer.api.combat.BaseCombatLayeredRenderingPlugin;
import com.fs.starfarer.api.combat.BeamAPI;
import com.fs.starfarer.api.combat.CombatEngineAPI;
import com.fs.starfarer.api.combat.CombatEngineLayers;
import com.fs.starfarer.api.combat.CombatEntityAPI;
import com.fs.starfarer.api.combat.DamageAPI;
import com.fs.starfarer.api.combat.FluxTrackerAPI;
import com.fs.starfarer.api.combat.MutableShipStatsAPI;
import com.fs.starfarer.api.combat.ShieldAPI;
import com.fs.starfarer.api.combat.ShipAPI;
import com.fs.starfarer.api.combat.ViewportAPI;
import com.fs.starfarer.api.combat.listeners.AdvanceableListener;
import com.fs.starfarer.api.combat.listeners.ApplyDamageResultAPI;
import com.fs.starfarer.api.combat.listeners.DamageListener;
import com.fs.starfarer.api.combat.listeners.DamageTakenModifier;
import com.fs.starfarer.api.fleet.FleetMemberAPI;
import com.fs.starfarer.api.graphics.SpriteAPI;
import com.fs.starfarer.api.impl.campaign.skills.BaseSkillEffectDescription;
import com.fs.starfarer.api.ui.LabelAPI;
import com.fs.starfarer.api.ui.TooltipMakerAPI;
import com.fs.starfarer.api.util.Misc;

import data.scripts.campaign.ids.Mimikko_color;

import java.awt.Color;

import org.lazywizard.lazylib.VectorUtils;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector2f;

import static data.scripts.Mimikko_tools.mmGetTxt;

public class Mimikko_miruku_4 {
  /**
   * Skill id that Level2's tooltip checks to decide whether the level-two lines are drawn in the
   * dimmed colours.
   */
  public static final String SKILL_ID = "Mimikko_miruku_4";

  //skill4
  public static class Level1 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

    public void apply(final MutableShipStatsAPI stats, final ShipAPI.HullSize hullSize, final String id, final float level) {

      // Adds 8 under the given id. The listener below reads this mod's effective value from every
      // deployed ship on the side, so each ship with this level adds 8 to the shared total.
      stats.getDynamic().getMod("electronic_warfare_flat").modifyFlat(id,8f);
    }

    public void unapply(final MutableShipStatsAPI stats, final ShipAPI.HullSize hullSize, final String id) {

      stats.getDynamic().getMod("electronic_warfare_flat").unmodify(id);
    }

    /**
     * Level one attaches nothing to the ship; the combat listener comes only from Level2.
     */
    public void applyEffectsAfterShipCreation(ShipAPI ship, String s) {
    }

    public void unapplyEffectsAfterShipCreation(ShipAPI ship, String s) {

    }

    public String getEffectDescription(float level) {
      return "+}5%}战备值(CR)上限";
    }

    public void createCustomDescription(final MutableCharacterStatsAPI stats, final SkillSpecAPI skill, final TooltipMakerAPI info,
                                        float width) {
      init(stats, skill);
      // The highlighted "+8%" is a literal argument and is not taken from the value applied in
      // apply().
      info.addPara(mmGetTxt("Mimikko_miruku_2_Level1_1"), 0f, tc, hc, "+8%");
      info.addPara(mmGetTxt("Mimikko_miruku_2_Level1_2"), 0f, hc, tc);

    }

    public String getEffectPerLevelDescription() {
      return null;
    }

    public ScopeDescription getScopeDescription() {
      return ScopeDescription.PILOTED_SHIP;
    }
  }

  /**
   * Level two holds the shield changes and the combat listener that turns the side's
   * electronic-warfare total into flux effects.
   */
  public static class Level2 extends BaseSkillEffectDescription implements ShipSkillEffect, AfterShipCreationSkillEffect {

    public void apply(final MutableShipStatsAPI stats, final ShipAPI.HullSize hullSize, final String id, final float level) {
      // Multiplies turn and unfold rates a hundredfold under this id.
      stats.getShieldTurnRateMult().modifyMult(id,100f);
      stats.getShieldUnfoldRateMult().modifyMult(id,100f);
      // Subtracts half of the hull's base shield arc as a flat amount, so a 300-degree base arc
      // loses 150 degrees. It reads the spec arc, not the current modified arc, and it needs the
      // hull spec to carry a shield spec because getShieldSpec() is dereferenced directly.
      stats.getShieldArcBonus().modifyFlat(id,-stats.getVariant().getHullSpec().getShieldSpec().getArc()*0.5f);
      // Multiplying by zero makes this dynamic stat zero whatever other modifiers it carries.
      stats.getDynamic().getMod("shield_pierced_mult").modifyMult(id,0f);
    }

    public void unapply(final MutableShipStatsAPI stats, final ShipAPI.HullSize hullSize, final String id) {
      stats.getShieldTurnRateMult().unmodify(id);
      stats.getShieldUnfoldRateMult().unmodify(id);
      stats.getShieldArcBonus().unmodify(id);
      stats.getDynamic().getMod("shield_pierced_mult").unmodify(id);
    }

    public void applyEffectsAfterShipCreation(final ShipAPI ship, final String id) {
      // The class check keeps a single listener per ship when the effect is applied more than
      // once.
      if (!ship.hasListenerOfClass(Mimikko_miruku_4_skill4_1.class))
        ship.addListener(new Mimikko_miruku_4_skill4_1(ship));
    }

    public void unapplyEffectsAfterShipCreation(final ShipAPI ship, final String id) {
      ship.removeListenerOfClass(Mimikko_miruku_4_skill4_1.class);
    }

    public String getEffectDescription(final float level) {
      return "";
    }

    public void createCustomDescription(final MutableCharacterStatsAPI stats, final SkillSpecAPI skill, final TooltipMakerAPI info,
                                        final float width) {
      init(stats, skill);
      // Below level two, the normal text and highlight colours are swapped for the dimmed ones, so
      // the effect shows as not yet learned.
      if(stats.getSkillLevel(SKILL_ID)<2){
        tc=dtc;
        hc=dhc;
      }
      info.addPara(mmGetTxt("Mimikko_miruku_4_Level2_1"), 0f, hc, Mimikko_color.MIMIKKO_MIRUKU, "1%","1");
      info.addPara(mmGetTxt("Mimikko_miruku_4_Level2_2"), 0f, hc, hc, "-50%",mmGetTxt("Mimikko_miruku_4_Level2_2_h"),mmGetTxt("Mimikko_miruku_4_Level2_2_h2"));
      info.addPara(mmGetTxt("Mimikko_miruku_2_Level2_2"), 0f, Mimikko_color.MIMIKKO_MIRUKU, tc);
      LabelAPI lab = info.addPara(mmGetTxt("Mimikko_miruku_4_Level2_1_i"), 0f, dtc, Mimikko_color.MIMIKKO_MIRUKU);
      lab.italicize();
    }

    public String getEffectPerLevelDescription() {
      return null;
    }

    public ScopeDescription getScopeDescription() {
      return ScopeDescription.PILOTED_SHIP;
    }
  }

  /**
   * Per-ship listener added by Level2. advance() keeps effectmult current, and modifyDamageTaken()
   * uses it on each hard-flux shield hit.
   */
  public static class Mimikko_miruku_4_skill4_1 implements AdvanceableListener, DamageTakenModifier {
    String id = "mimikko_miruku_4_skill4_1";
    protected ShipAPI ship;
    float time = 0;
    /**
     * Seconds between recomputations of effectmult.
     */
    float time_interv = 1f;
    float time2 = 0;
    float time_interv2 = 0.5f;
    boolean cooldown = true;
    /**
     * Last summed electronic-warfare value, never negative. It stays 0 until the first recompute,
     * one second of advancing into combat.
     */
    float effectmult = 0f;

    public Mimikko_miruku_4_skill4_1(final ShipAPI ship) {
      this.ship = ship;
    }

    public void advance(final float amount) {
      if (Global.getCombatEngine() == null) {
        return;
      }
      // While the ship is dead nothing is recomputed, and the last conversion modifier stays in
      // place.
      if (!ship.isAlive())
        return;
      if (ship.getShield() != null) {
        // Re-applied every frame, so the shield stays omni whatever sets its type elsewhere.
        ship.getShield().setType(ShieldAPI.ShieldType.OMNI);
      }
      time += amount;
      time2 += amount;
      if (time2 > time_interv2) {
        cooldown = true;
      }
      if (time >= time_interv) {
        // Resetting to zero rather than subtracting the interval drops leftover frame time, so
        // recomputes are at least one second apart.
        time = 0f;
        // sum the electronic warfare bonus of every deployed ship on this side
        float effect = 0f;
        // Uses the original owner so the side does not change, and sums computeEffective(0) over
        // each deployed member. For example, three deployed ships each carrying level one give 24.
        for(final FleetMemberAPI member: Global.getCombatEngine().getFleetManager(ship.getOriginalOwner()).getDeployedCopy()){
          effect+=member.getStats().getDynamic().getMod("electronic_warfare_flat").computeEffective(0);
        }
        effectmult = effect;
        // A negative total is clamped to 0, so the conversion bonus never goes below zero.
        if(effectmult<=0)effectmult=0;
        // Scales by 0.01, so a total of 24 becomes a flat +0.24 soft-flux conversion. Reusing the
        // same id replaces last second's value instead of stacking it.
        ship.getMutableStats().getShieldSoftFluxConversion().modifyFlat(id,effectmult*0.01f);
      }

    }

    /**
     * Always returns null, so damage is never altered; shield hits only trigger the refund and the
     * visual.
     */
    public String modifyDamageTaken(final Object param, final CombatEntityAPI target, final DamageAPI damage, final Vector2f point,
                                    final boolean shieldHit) {
      if (shieldHit) {
        // Beam hits are skipped unless their damage is forced to hard flux.
        if (param instanceof BeamAPI && !damage.isForceHardFlux()) {
          return null;
        }
        // Soft-flux damage is ignored. Any other shield hit queues a refund sized by the current
        // effectmult, such as 24.
        if (!damage.isSoftFlux()) {
          ship.addListener(new Mimikko_miruku_4_skill4_2(ship, effectmult));
          final Vector2f hitOffset = new Vector2f();
          Vector2f.sub(point, ship.getLocation(), hitOffset);
          // Angle derived from the hit offset against the origin; it orients the rendered sprites.
          final float facing = Misc.getAngleInDegrees(hitOffset, new Vector2f());
          final Vector2f render_point = new Vector2f();
          // The render point is stored relative to the ship centre, so the effect follows the ship
          // as it moves but does not rotate when the ship turns.
          Vector2f.sub(point, ship.getLocation(), render_point);
          Global.getCombatEngine().addLayeredRenderingPlugin(new Mimikko_miruku_4_skill1_2_render(ship, facing, render_point));
          cooldown = false;
        }
      }
      return null;
    }

  }

  // Removes hard flux from the next shield hit, up to the stored amount, then unregisters itself
  public static class Mimikko_miruku_4_skill4_2 implements DamageListener {

    String id = "mimikko_miruku_4_skill4_2";
    private ShipAPI ship;
    private float effect;

    public Mimikko_miruku_4_skill4_2(final ShipAPI ship, final float effect) {
      this.ship = ship;
      this.effect = effect;
    }

    /**
     * Acts on the first damage report it receives after being added.
     */
    public void reportDamageApplied(final Object source, final CombatEntityAPI target, final ApplyDamageResultAPI result) {
      final float damage = result.getDamageToShields();
      // The refund is min(effect, shield damage). An effect of 24 removes 24 from a 100-damage
      // shield hit, only 5 from a 5-damage hit, and nothing when no damage reached the shield.
      float damageshoulddecrease = effect;
      if (damageshoulddecrease > damage)
        damageshoulddecrease = damage;
      final FluxTrackerAPI tracker = ship.getFluxTracker();
      final float hardflux = tracker.getHardFlux();
      // Hard flux never goes below zero: 10 hard flux against a refund of 24 ends at 0.
      if (hardflux > damageshoulddecrease) {
        tracker.setHardFlux(tracker.getHardFlux() - damageshoulddecrease);
      } else {
        tracker.setHardFlux(0);
      }
      // Unregistering after one report makes each refund a one-shot.
      ship.removeListenerOfClass(getClass());
    }

  }

  /**
   * Layered plugin drawn above ships at one hit point. Three sprite groups fade in one after
   * another, then fade out together, after which the plugin expires.
   */
  public static class Mimikko_miruku_4_skill1_2_render extends BaseCombatLayeredRenderingPlugin {

    private final ShipAPI ship;
    public Vector2f shiplocation = new Vector2f();
    public boolean should_expired = false;
    public boolean begin_expired = false;
    public float facing = 0;
    /**
     * Alpha multipliers are percentages of color_1's alpha. They start at 2 and cap at 80.
     */
    public float alphamult_1 = 2;
    public float alphamult_2 = 2;
    public float alphamult_3 = 2;
    public Vector2f render_point = new Vector2f();
    public Color color_1 = new Color(245, 237, 65, 255);
    public SpriteAPI sprite1 = Global.getSettings().getSprite("fx", "mimikko_miruko_partical1");
    public SpriteAPI sprite2 = Global.getSettings().getSprite("fx", "mimikko_miruko_partical2");

    private CombatEngineAPI engine = null;

    public Mimikko_miruku_4_skill1_2_render(final ShipAPI ship, final float facing, final Vector2f render_point) {
      this.ship = ship;
      this.facing = facing;
      this.render_point = render_point;
      layer = CombatEngineLayers.ABOVE_SHIPS_LAYER;
    }

    public boolean shouldPause() {
      // engine stays null until the first advance() fetches it, so the plugin counts as paused
      // before then.
      if (engine == null) {
        return true;
      }
      if (engine.isPaused()) {
        return true;
      }
      if (!engine.isEntityInPlay(ship)) {
        return true;
      }
      return false;
    }

    @Override
    public float getRenderRadius() {
      // The maximum radius keeps the plugin from being culled by its distance to the viewport.
      return Float.MAX_VALUE;
    }

    @Override
    public boolean isExpired() {
      // Expires after the fade-out, or as soon as the ship leaves play, even mid-animation.
      return should_expired || (engine != null && !engine.isEntityInPlay(ship));
    }

    public void advance(final float amount) {
      engine = Global.getCombatEngine();
      if (shouldPause()) {
        return;
      }
      if (!begin_expired) {
        // Each stage rises at 300 per second (5 per frame at 60 fps) and snaps to exactly 80 once
        // it passes 78. The snap is what lets the == 80 checks below hold; from 2 it takes about a
        // quarter second per stage.
        if (alphamult_1 < 78)
          alphamult_1 += 300 * amount;
        else
          alphamult_1 = 80;
        // Stage two starts only after stage one reaches 80, and stage three only after stage two.
        if (alphamult_1 == 80) {
          if (alphamult_2 < 78)
            alphamult_2 += 300 * amount;
          else
            alphamult_2 = 80;
        }
        if (alphamult_2 == 80) {
          if (alphamult_3 < 78)
            alphamult_3 += 300 * amount;
          else
            alphamult_3 = 80;
        }
      }
      // begin_expired is set once and never cleared, so the fade-in branch above stops for good.
      if (alphamult_3 == 80)
        begin_expired = true;
      if (begin_expired) {
        // All three fall at 100 per second, about 0.77 s from 80 down to 3, and are then zeroed.
        // The check uses alphamult_1 because all three start the fade together at 80.
        if (alphamult_1 > 3) {
          alphamult_1 -= 100 * amount;
          alphamult_2 -= 100 * amount;
          alphamult_3 -= 100 * amount;
        } else {
          alphamult_1 = 0;
          alphamult_2 = 0;
          alphamult_3 = 0;
        }
      }
      // Exact zero is reached only through the reset above, and it marks the plugin expired.
      if (alphamult_1 == 0) {
        should_expired = true;
      }

    }

    public void render(final CombatEngineLayers layer, final ViewportAPI viewport) {
      // Nothing is drawn while the ship is dead, though the plugin remains until it expires.
      if (!ship.isAlive())
        return;
      shiplocation = ship.getLocation();
      // The centre is the ship's current location plus the stored world-space offset.
      final Vector2f rendercenter = new Vector2f(shiplocation.x + render_point.x, shiplocation.y + render_point.y);
      final float scale1 = 0.1f;
      final float scale2 = 0.3f;
      final float scale3 = 1f;
      GL11.glEnable(GL11.GL_TEXTURE_2D);
      sprite1.bindTexture();
      GL11.glEnable(GL11.GL_BLEND);
      GL11.glPushMatrix();
      // Alpha is 255 * alphamult / 100, so 204 at 80. The byte cast wraps values above 127, but
      // glColor4ub reads the byte as unsigned.
      GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (color_1.getAlpha() * alphamult_1 / 100));
      GL11.glTranslatef(rendercenter.x, rendercenter.y, 0);
      GL11.glRotatef(facing, 0, 0, 1);
      // Rotating by facing about z and then by -70 degrees about y foreshortens the quad along its
      // local x axis.
      GL11.glRotatef(-70, 0, 1, 0);
      // Four vertices in strip order form one square of 128 * scale units per side, which is 12.8
      // for this core sprite.
      GL11.glBegin(GL11.GL_QUAD_STRIP);
      {
        GL11.glTexCoord2f(0f, 0f);
        GL11.glVertex2f(-64 * scale1, -64 * scale1);
        GL11.glTexCoord2f(1f, 0f);
        GL11.glVertex2f(64 * scale1, -64 * scale1);
        GL11.glTexCoord2f(0f, 1f);
        GL11.glVertex2f(-64 * scale1, 64 * scale1);
        GL11.glTexCoord2f(1f, 1f);
        GL11.glVertex2f(64 * scale1, 64 * scale1);
      }
      GL11.glEnd();
      GL11.glPopMatrix();
      // Inner ring of four sprite2 squares, 38.4 units wide, placed 5 units from the centre at 30,
      // 120, 210 and 300 degrees and faded by alphamult_2.
      for (int i = 0; i < 4; i++) {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        sprite2.bindTexture();
        GL11.glEnable(GL11.GL_BLEND);
        // Additive blending (source alpha, one) for the sprite2 squares.
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        Vector2f offset = new Vector2f(5, 0);
        // The offset is rotated in world space and applied before the facing rotation, so these
        // positions do not turn with the hit direction.
        VectorUtils.rotateAroundPivot(offset, new Vector2f(), 30 + i * 90, offset);
        GL11.glPushMatrix();
        GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (color_1.getAlpha() * alphamult_2 / 100));
        GL11.glTranslatef(rendercenter.x + offset.x, rendercenter.y + offset.y, 0);
        GL11.glRotatef(facing, 0, 0, 1);
        GL11.glRotatef(-70, 0, 1, 0);
        GL11.glBegin(GL11.GL_QUAD_STRIP);
        {
          GL11.glTexCoord2f(0f, 0f);
          GL11.glVertex2f(-64 * scale2, -64 * scale2);
          GL11.glTexCoord2f(1f, 0f);
          GL11.glVertex2f(64 * scale2, -64 * scale2);
          GL11.glTexCoord2f(0f, 1f);
          GL11.glVertex2f(-64 * scale2, 64 * scale2);
          GL11.glTexCoord2f(1f, 1f);
          GL11.glVertex2f(64 * scale2, 64 * scale2);
        }
        GL11.glEnd();
        GL11.glPopMatrix();
      }
      // Outer ring of four squares, 15 units out, in pairs at plus and minus 10 and plus and minus
      // 170 degrees, faded by alphamult_3.
      for (int i = 0; i < 4; i++) {
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        sprite2.bindTexture();
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE);
        Vector2f offset = new Vector2f(15, 0);

        switch (i) {
          case 0:
            VectorUtils.rotateAroundPivot(offset, new Vector2f(), 10, offset);
            break;
          case 1:
            VectorUtils.rotateAroundPivot(offset, new Vector2f(), 170, offset);
            break;
          case 2:
            VectorUtils.rotateAroundPivot(offset, new Vector2f(), -170, offset);
            break;
          case 3:
            VectorUtils.rotateAroundPivot(offset, new Vector2f(), -10, offset);
            break;
        }
        GL11.glPushMatrix();
        GL11.glColor4ub((byte) color_1.getRed(), (byte) color_1.getGreen(), (byte) color_1.getBlue(), (byte) (color_1.getAlpha() * alphamult_3 / 100));
        GL11.glTranslatef(rendercenter.x + offset.x, rendercenter.y + offset.y, 0);
        GL11.glRotatef(facing, 0, 0, 1);
        GL11.glRotatef(-70, 0, 1, 0);
        GL11.glBegin(GL11.GL_QUAD_STRIP);
        {
          GL11.glTexCoord2f(0f, 0f);
          GL11.glVertex2f(-64 * scale2, -64 * scale2);
          GL11.glTexCoord2f(1f, 0f);
          GL11.glVertex2f(64 * scale2, -64 * scale2);
          GL11.glTexCoord2f(0f, 1f);
          GL11.glVertex2f(-64 * scale2, 64 * scale2);
          GL11.glTexCoord2f(1f, 1f);
          GL11.glVertex2f(64 * scale2, 64 * scale2);
        }
        GL11.glEnd();
        GL11.glPopMatrix();
      }
    }
  }
}
