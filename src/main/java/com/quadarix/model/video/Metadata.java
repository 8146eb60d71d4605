/*
 * Holds the descriptive data of one video item as string, string-array and list fields with
 * matching getters and setters. Values such as score, year and episodeCount are kept as strings,
 * so callers parse them when they need numbers. Stills has no setter and is only read, and
 * getPoster derives a second list from it on demand and caches that list in posters. Unlike the
 * other model classes in this package, it does not implement Serializable.
 */
package com.quadarix.model.video;

import com.quadarix.Utils.ListUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Metadata {
    private String quarterType;

    private String area;

    private String source;

    /**
     * Array fields are stored and returned by reference, and the setters do not copy them, so the
     * caller and this object share one array.
     */
    private String[] cast;

    private String[] vipTags;

    private String type;

    private String sort;

    private String episode;

    private String doubanId;

    private String[] tag;

    private String episodeCount;

    private String score;

    private String tagIconCode;

    private String showTime;

    private String contentType;

    private String frequency;

    private String videoType;

    private String title;

    private String year;

    private String videoLengthType;

    private String sid;

    private String[] honor;

    private String station;

    private String icon1;

    private String[] userTags;

    private String trailerType;

    private String[] director;

    private String intro;

    private String duration;

    private String flag;

    private String isTimeItem;

    /**
     * This capitalised name has no setter, so it can be filled only by reflection-based mapping,
     * and a name-based mapper would look for a key spelled Stills with that capital S.
     */
    private List<String> Stills;

    /**
     * Starts as an empty list and is filled by getPoster. It is kept apart from Stills so that
     * dropping the first still leaves Stills itself unchanged.
     */
    private List<String> posters = new ArrayList<>();

    private String[] doubanTags;

    private String supplyType;

    private String tagUrl;

    private String isHd;

    private String quarter;

    public String getQuarterType() {
        return quarterType;
    }

    public void setQuarterType(String quarterType) {
        this.quarterType = quarterType;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getEpisode() {
        return episode;
    }

    public void setEpisode(String episode) {
        this.episode = episode;
    }

    public String getDoubanId() {
        return doubanId;
    }

    public void setDoubanId(String doubanId) {
        this.doubanId = doubanId;
    }

    public String[] getTag() {
        return tag;
    }

    /**
     * Stores the given array as is, and null is accepted and later printed as null by toString.
     */
    public void setTag(String[] tag) {
        this.tag = tag;
    }

    public String getEpisodeCount() {
        return episodeCount;
    }

    public void setEpisodeCount(String episodeCount) {
        this.episodeCount = episodeCount;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTagIconCode() {
        return tagIconCode;
    }

    public void setTagIconCode(String tagIconCode) {
        this.tagIconCode = tagIconCode;
    }

    public String getShowTime() {
        return showTime;
    }

    public void setShowTime(String showTime) {
        this.showTime = showTime;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String[] getVipTags() {
        return vipTags;
    }

    public void setVipTags(String[] vipTags) {
        this.vipTags = vipTags;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getVideoLengthType() {
        return videoLengthType;
    }

    public void setVideoLengthType(String videoLengthType) {
        this.videoLengthType = videoLengthType;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String[] getHonor() {
        return honor;
    }

    public void setHonor(String[] honor) {
        this.honor = honor;
    }

    public String getStation() {
        return station;
    }

    public void setStation(String station) {
        this.station = station;
    }

    public String getIcon1() {
        return icon1;
    }

    public void setIcon1(String icon1) {
        this.icon1 = icon1;
    }

    public String[] getUserTags() {
        return userTags;
    }

    public void setUserTags(String[] userTags) {
        this.userTags = userTags;
    }

    public String getTrailerType() {
        return trailerType;
    }

    public void setTrailerType(String trailerType) {
        this.trailerType = trailerType;
    }

    public String[] getDirector() {
        return director;
    }

    public void setDirector(String[] director) {
        this.director = director;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getIsTimeItem() {
        return isTimeItem;
    }

    public void setIsTimeItem(String isTimeItem) {
        this.isTimeItem = isTimeItem;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String[] getCast() {
        return cast;
    }

    public void setCast(String[] cast) {
        this.cast = cast;
    }

    public String[] getDoubanTags() {
        return doubanTags;
    }

    public void setDoubanTags(String[] doubanTags) {
        this.doubanTags = doubanTags;
    }

    /**
     * Returns the live list, so edits made after getPoster has filled posters are not reflected
     * there.
     */
    public List<String> getStills() {
        return Stills;
    }

    // Posters are the stills without the first one, built once on first access.
    public List<String> getPoster() {
        // An empty posters list is read as not yet built. If Stills holds exactly one entry, the
        // copy-and-remove leaves posters empty again, so each later call repeats the work and
        // still returns an empty list.
        if (ListUtils.isEmpty(posters)) {
            if (!ListUtils.isEmpty(Stills)) {
                // Example: Stills [a, b, c] is copied into posters as [a, b, c], and removing
                // index 0 leaves [b, c].
                posters.addAll(Stills);
                posters.remove(0);
            }
        }
        // The cached list itself is returned, so a caller that clears it makes the next call
        // rebuild it from Stills.
        return posters;
    }

    public String getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public String getTagUrl() {
        return tagUrl;
    }

    public void setTagUrl(String tagUrl) {
        this.tagUrl = tagUrl;
    }

    public String getIsHd() {
        return isHd;
    }

    public void setIsHd(String isHd) {
        this.isHd = isHd;
    }

    public String getQuarter() {
        return quarter;
    }

    public void setQuarter(String quarter) {
        this.quarter = quarter;
    }

    @Override
    public String toString() {
        // posters is left out of the output. Arrays go through Arrays.toString so their elements
        // appear, and Stills prints through the list's own toString.
        return "ClassPojo [quarterType = " + quarterType + ", sort = " + sort + ", episode = " + episode + ", doubanId = " + doubanId + ", tag = " + Arrays.toString(tag) + ", episodeCount = " + episodeCount + ", score = " + score + ", tagIconCode = " + tagIconCode + ", showTime = " + showTime + ", contentType = " + contentType + ", frequency = " + frequency + ", type = " + type + ", title = " + title + ", area = " + area + ", vipTags = " + Arrays.toString(vipTags) + ", year = " + year + ", videoLengthType = " + videoLengthType + ", sid = " + sid + ", honor = " + Arrays.toString(honor) + ", station = " + station + ", icon1 = " + icon1 + ", userTags = " + Arrays.toString(userTags) + ", trailerType = " + trailerType + ", director = " + Arrays.toString(director) + ", videoType = " + videoType + ", intro = " + intro + ", duration = " + duration + ", flag = " + flag + ", isTimeItem = " + isTimeItem + ", source = " + source + ", cast = " + Arrays.toString(cast) + ", doubanTags = " + Arrays.toString(doubanTags) + ", Stills = " + Stills + ", supplyType = " + supplyType + ", tagUrl = " + tagUrl + ", isHd = " + isHd + ", quarter = " + quarter + "]";
    }
}
