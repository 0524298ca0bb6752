/*
 * Holds one map sector's data: its type, cards and points of interest, localized descriptions,
 * paths for images and sound, rewards for destroying it, and flags that mark it as a target or
 * limit who may enter. Most members are plain accessors that store what they are given, without
 * copying or checks. Two setters change the value they receive: addDrawAngle wraps the summed
 * angle with a remainder, and setRotationSpeedFactor clips it. The emptySector factory builds a
 * placeholder with a newly generated id and the EMPTY type, while both constructors leave the type
 * null. It implements Serializable, so its non-transient fields, nested objects included, take
 * part in Java serialization.
 */
package de.elvevio.android.secretgalaxy.model;

import de.elvevio.android.tools.SectorIdGenerator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Sector implements Serializable {
    private String id;
    /**
     * Starts as an empty list, so the getter does not return null unless the setter is given null;
     * the setter swaps the whole list reference.
     */
    private List<PointOfInterest> pointOfInterestList = new ArrayList<>();
    private List<Card> cards = new ArrayList<>();
    private Type type;
    /**
     * Stays null until set; no default map is created, unlike the lists.
     */
    private Map<String, String> localizedDescription;
    private String soundtrack;
    private String mapImage;
    private String animatedSurface;
    private String backgroundImage;
    private String sectorImage;
    private String dropsArtifactSubtypeWhenDestroyed;
    private float drawScale = 1;
    private float drawAngle = 0;
    private float drawRotation = 0;
    /**
     * Defaults to 1, which is also the upper bound that setRotationSpeedFactor enforces.
     */
    private float rotationSpeedFactor = 1;
    private float damagePerRound = 0;
    private String teleportTo = "";
    private int scoreWhenDestroyed;
    private int scoreTimeModificator;
    private int sectorExtraImages;
    private CelestialObjectData celestialObjectData = new CelestialObjectData();
    /**
     * Final and created once: buildings can only be appended through addBuilding or by changing
     * the list that getBuildings returns, never replaced.
     */
    private final List<Item> buildings = new ArrayList<>();
    private boolean invaderTarget;
    private boolean pirateTarget;
    private boolean large;
    private boolean enemy;
    private int resetAfter;
    private boolean stayAway;
    private boolean enemiesMayEnter;
    private boolean alwaysStartWithFirstCard;

    public enum Type {
        EMPTY,
        PLANET,
        STATION,
        STAR,
        NEBULA,
        ASTEROID,
        WRECK,
        MOON,
        ANOMALY
    }

    public Sector() {
    }

    /**
     * The id comes from SectorIdGenerator, the type is EMPTY, and every other field keeps its
     * default.
     */
    public static Sector emptySector() {
        Sector sector = new Sector();
        sector.setId(SectorIdGenerator.create());
        sector.setType(Type.EMPTY);
        return sector;
    }

    /**
     * Sets only the id; the type stays null, so callers that rely on getType must set it
     * afterwards.
     */
    public Sector(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the live list, so changes made by the caller alter this sector.
     */
    public List<Card> getCards() {
        return cards;
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Map<String, String> getLocalizedDescription() {
        return localizedDescription;
    }

    public void setLocalizedDescription(Map<String, String> localizedDescription) {
        this.localizedDescription = localizedDescription;
    }

    public String getSoundtrack() {
        return soundtrack;
    }

    public void setSoundtrack(String soundtrack) {
        this.soundtrack = soundtrack;
    }

    public int getResetAfter() {
        return resetAfter;
    }

    public void setResetAfter(int resetAfter) {
        this.resetAfter = resetAfter;
    }


    public List<PointOfInterest> getPointOfInterestList() {
        return pointOfInterestList;
    }

    public void setPointOfInterestList(List<PointOfInterest> pointOfInterestList) {
        this.pointOfInterestList = pointOfInterestList;
    }

    /**
     * The getter's name differs from its setter, setMapImage; both read and write mapImage.
     */
    public String getSectorMapImage() {
        return mapImage;
    }

    public void setMapImage(String mapImage) {
        this.mapImage = mapImage;
    }

    public boolean isStayAway() {
        return stayAway;
    }

    public void setStayAway(boolean stayAway) {
        this.stayAway = stayAway;
    }

    public float getDrawScale() {
        return drawScale;
    }

    public void setDrawScale(float drawScale) {
        this.drawScale = drawScale;
    }

    public float getDrawAngle() {
        return drawAngle;
    }

    public void setDrawAngle(float drawAngle) {
        this.drawAngle = drawAngle;
    }

    public void addDrawAngle(float drawAngle) {
        // Java's float remainder keeps the sign of the sum: 350 + 20 gives 10, while -10 + -5
        // gives -15, so negative angles are not folded into 0..360.
        this.drawAngle = (this.drawAngle + drawAngle) % 360;
    }

    public float getDrawRotation() {
        return drawRotation;
    }

    public void setDrawRotation(float drawRotation) {
        this.drawRotation = drawRotation;
    }

    public String getAnimatedSurface() {
        return animatedSurface;
    }

    public void setAnimatedSurface(String animatedSurface) {
        this.animatedSurface = animatedSurface;
    }

    public float getRotationSpeedFactor() {
        return rotationSpeedFactor;
    }

    /**
     * Any value of 1 or below, negatives included, is stored unchanged; for example 1.5 becomes 1
     * and 0.4 stays 0.4.
     */
    public void setRotationSpeedFactor(float rotationSpeedFactor) {
        // the factor is capped at 1
        this.rotationSpeedFactor = rotationSpeedFactor > 1 ? 1 : rotationSpeedFactor;
    }

    public int getSectorExtraImages() {
        return sectorExtraImages;
    }

    public void setSectorExtraImages(int sectorExtraImages) {
        this.sectorExtraImages = sectorExtraImages;
    }

    public CelestialObjectData getCelestialObjectData() {
        return celestialObjectData;
    }

    public void setCelestialObjectData(CelestialObjectData celestialObjectData) {
        this.celestialObjectData = celestialObjectData;
    }

    public boolean isInvaderTarget() {
        return invaderTarget;
    }

    public void setInvaderTarget(boolean invaderTarget) {
        this.invaderTarget = invaderTarget;
    }

    public boolean isLarge() {
        return large;
    }

    public void setLarge(boolean large) {
        this.large = large;
    }

    public boolean isEnemy() {
        return enemy;
    }

    public void setEnemy(boolean enemy) {
        this.enemy = enemy;
    }

    public String getDropsArtifactSubtypeWhenDestroyed() {
        return dropsArtifactSubtypeWhenDestroyed;
    }

    public void setDropsArtifactSubtypeWhenDestroyed(String dropsArtifactSubtype) {
        this.dropsArtifactSubtypeWhenDestroyed = dropsArtifactSubtype;
    }

    public int getScoreWhenDestroyed() {
        return scoreWhenDestroyed;
    }

    public void setScoreWhenDestroyed(int scoreWhenDestroyed) {
        this.scoreWhenDestroyed = scoreWhenDestroyed;
    }

    public int getScoreTimeModificator() {
        return scoreTimeModificator;
    }

    public void setScoreTimeModificator(int scoreTimeModificator) {
        this.scoreTimeModificator = scoreTimeModificator;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getSectorImage() {
        return sectorImage;
    }

    public void setSectorImage(String sectorImage) {
        this.sectorImage = sectorImage;
    }

    /**
     * Reads the pirateTarget field that setPirateTarget writes, under a different name.
     */
    public boolean isPirateRobbingTarget() {
        return pirateTarget;
    }

    public void setPirateTarget(boolean pirateTarget) {
        this.pirateTarget = pirateTarget;
    }

    public boolean isEnemiesMayEnter() {
        return enemiesMayEnter;
    }

    public void setEnemiesMayEnter(boolean enemiesMayEnter) {
        this.enemiesMayEnter = enemiesMayEnter;
    }

    public boolean isAlwaysStartWithFirstCard() {
        return alwaysStartWithFirstCard;
    }

    public void setAlwaysStartWithFirstCard(boolean alwaysStartWithFirstCard) {
        this.alwaysStartWithFirstCard = alwaysStartWithFirstCard;
    }

    public List<Item> getBuildings() {
        return buildings;
    }

    /**
     * Appends without a duplicate check, so adding the same item twice lists it twice.
     */
    public void addBuilding(Item item) {
        buildings.add(item);
    }

    public float getDamagePerRound() {
        return damagePerRound;
    }

    public void setDamagePerRound(float damagePerRound) {
        this.damagePerRound = damagePerRound;
    }

    public String getTeleportTo() {
        return teleportTo;
    }

    public void setTeleportTo(String teleportTo) {
        this.teleportTo = teleportTo;
    }

}
