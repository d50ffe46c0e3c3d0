package com.norlemex.model;

/**
 * 图书记录实体类。
 */
public final class BookRecord extends AbstractItem {

    /** 连接配置 */
    private ConnectionConfig  profile;
    /**
     * Several of these fields are filled by suffixed setters named after other fields; see those
     * setters below for which field each one writes.
     */
    private String  header;    // 头部
    private String  footer;    // 尾部
    private String  name;      // 名称
    private String  author;    // 作者
    private String  genre;     // 体例
    private String  heading;   // 标题
    private String  isbn;      // 标准书号
    private String  publisher; // 出版社
    private String  year;      // 出版年份
    private String  language;  // 语言
    private String  format;    // 格式
    private String  edition;   // 版本
    private String  series;    // 丛书
    private String  volume;    // 卷
    private String  chapter;   // 章节
    private String  section;   // 节
    private int     count;     // 数量
    private String  notes;     // 备注
    private String  tags;      // 标签
    private String  category;  // 类别
    private String  source;    // 来源
    private String  origin;    // 原出处
    private String  url;       // 网址
    private String  thumbnail; // 缩略图
    private String  cover;     // 封面
    private String  editor;    // 编者
    private String  translator; // 译者

    public int getCount() {
        return this.count;
    }

    /**
     * Any int is stored, including zero and negatives; nothing checks the count against a range.
     */
    public void setCount(final int qty) {
        this.count = qty;
    }

    public ConnectionConfig getProfile() {
        return this.profile;
    }

    /**
     * Keeps the caller's reference, not a copy, so later changes to that ConnectionConfig are seen
     * through this record.
     */
    public void setProfile(final ConnectionConfig conn) {
        this.profile = conn;
    }

    public void setGenre(final String v) { this.genre = v; }
    public String getGenre() { return this.genre; }
    public void setPublisher(final String v) { this.publisher = v; }
    public String getPublisher() { return this.publisher; }
    public void setIsbn(final String v) { this.isbn = v; }
    public String getIsbn() { return this.isbn; }
    /**
     * This writes footer, and the CODE910 variant below writes header; neither touches publisher,
     * which only setPublisher sets.
     */
    public void setPublisher_CODE200(final String v) { this.footer = v; }
    public void setPublisher_CODE910(final String v) { this.header = v; }
    public void setSeries(final String v) { this.series = v; }
    public String getSeries() { return this.series; }
    public void setLanguage(final String v) { this.language = v; }
    public String getLanguage() { return this.language; }
    public void setHeading(final String v) { this.heading = v; }
    public String getHeading() { return this.heading; }
    public void setCover(final String v) { this.cover = v; }
    /**
     * This pair reads and writes the year field, not isbn.
     */
    public void setIsbn_CODE20(final String v) { this.year = v; }
    public String getIsbn_CODE20() { return this.year; }
    public void setFormat(final String v) { this.format = v; }
    public String getFormat() { return this.format; }
    /**
     * Writes notes; language is set only through setLanguage.
     */
    public void setLanguage_CODE041(final String v) { this.notes = v; }
    public void setOrigin(final String v) { this.origin = v; }
    public void setThumbnail(final String v) { this.thumbnail = v; }
    public void setCategory(final String v) { this.category = v; }
    /**
     * This pair reads and writes edition, not author.
     */
    public void setAuthor_CODE600(final String v) { this.edition = v; }
    public String getAuthor_CODE600() { return this.edition; }
    public void setUrl(final String v) { this.url = v; }
    public void setTags(final String v) { this.tags = v; }
    public void setVolume(final String v) { this.volume = v; }
    public String getVolume() { return this.volume; }
    public void setName(final String t) { this.name = t; }
    public void setChapter(final String v) { this.chapter = v; }
    public String getChapter() { return this.chapter; }
    /**
     * Writes source; origin is set only through setOrigin.
     */
    public void setOrigin_CODE550(final String v) { this.source = v; }
    public void setAuthor(final String a) { this.author = a; }
    public void setSection(final String v) { this.section = v; }
    public String getSection() { return this.section; }
    public String getAuthor() { return this.author; }
    public void setEditor(final String v) { this.editor = v; }
    public void setTranslator(final String v) { this.translator = v; }

    /**
     * 以下按行情含义读取上面的字段：最新价、涨幅、最低价、换手率、成交额、关注度.
     */
    public String getLastPrice() { return this.author; }
    public String getChangePercent() { return this.chapter; }
    public String getYear() { return this.year; }
    public String getEdition() { return this.edition; }
    public String getChangeRate() { return this.edition; }
    public String getTurnover() { return this.format; }
    public int getHotness() { return this.count; }
}
