/*
 * Holds one flat record of text properties that serves several payload shapes at once, as its
 * grouped field blocks mark: show playback, shoe goods, user info, offers and show data. Nothing
 * here checks or converts values. Every field starts null and stays null until its setter is
 * called, so a caller that reads a group the payload did not fill gets null back. Prices, statuses
 * and ids are all kept as String, so any arithmetic or comparison happens in the caller after
 * parsing. The only non-string field is bigsize, a nested ShowWithListItmeBean, and toString
 * renders the fields as one bracketed line.
 */
package com.tallevo.showbusiness.data;

import java.io.Serializable;

/**
 * Java serialization writes every non-transient field, including bigsize. The ShowWithListItmeBean
 * held there must itself be serializable at that moment, or writeObject fails with
 * NotSerializableException. A null bigsize is written without trouble.
 */
public class B1_1_ShoesBean implements Serializable {

    private String goodsstatus;//鞋子状态
    private String actoruserid;//艺人ID
    /*
    * 查看演出播放 参数
    * */
    private String playname;
    private String actorid;
    private String panoramapicture;
    /**
     * Unlike the other fields, this name starts with a capital letter. The setter takes
     * collectionStatus in lower case, which is why the assignment there needs no this prefix. It
     * is kept as a String here, while B1_1_XiangQingMiddle and B1_2_YouHuiDataBean hold a field of
     * the same name as an int.
     */
    private String CollectionStatus;

    private String moviestatus;

    private String actorname;//艺人名称
    /*
    * 鞋子参数
    * */
    private ShowWithListItmeBean bigsize;
    /**
     * bigcategoryl is a separate property from bigcategory further down. Each has its own getter
     * and setter, and toString prints them under different keys, so setting one never changes the
     * other.
     */
    private String bigcategoryl;

    /*
    * 用户信息信息
    * */
    private String id;
    private String name;
    private String userid;
    /*
     * 优惠展示
     * */
    private String endtime;//结束时间
    private String rewardsentiment;//口碑
    private String rewardmoviecoin;//电影币

    private String condition;//满足条件
    private String movieid;//电影ID
    private String language;//语言
    private String picture2;
    private String smallcategory;//推荐级别
    private String bigcategory;//是不是今日特惠
    private String url;//模型地址
    private String description;//物品描述
    /*
    * 鞋子数据
    * */
    private String goodsname;//鞋子名称
    /**
     * price and specialprice are both plain text. A caller that shows a discount must parse both,
     * and it has to handle a null or non-numeric value itself, because nothing here checks it.
     */
    private String price;//鞋子原价
    /*演出 数据*/
    private String status;//是不是在排期
    private String picture;//电影背景图
    private String showtime;//演出时间
    private String moviename;//movie 名称
    private String director;//导演
    private String specialprice;//鞋子现价
    
    public String getGoodsstatus() {
        return goodsstatus;
    }

    public void setGoodsstatus(String goodsstatus) {
        this.goodsstatus = goodsstatus;
    }


    public String getActoruserid() {
        return actoruserid;
    }

    public void setActoruserid(String actoruserid) {
        this.actoruserid = actoruserid;
    }

    public String getPlayname() {
        return playname;
    }

    public void setPlayname(String playname) {
        this.playname = playname;
    }

    public String getActorid() {
        return actorid;
    }

    public void setActorid(String actorid) {
        this.actorid = actorid;
    }

    public String getPanoramapicture() {
        return panoramapicture;
    }

    public void setPanoramapicture(String panoramapicture) {
        this.panoramapicture = panoramapicture;
    }

    public String getCollectionStatus() {
        return CollectionStatus;
    }

    public void setCollectionStatus(String collectionStatus) {
        CollectionStatus = collectionStatus;
    }

    public String getMoviestatus() {
        return moviestatus;
    }

    public void setMoviestatus(String moviestatus) {
        this.moviestatus = moviestatus;
    }

    public String getActorname() {
        return actorname;
    }

    public void setActorname(String actorname) {
        this.actorname = actorname;
    }

    /**
     * Returns the stored nested object itself, not a copy, so changes made through the returned
     * reference show up in this bean.
     */
    public ShowWithListItmeBean getBigsize() {
        return bigsize;
    }

    public void setBigsize(ShowWithListItmeBean bigsize) {
        this.bigsize = bigsize;
    }

    public String getBigcategoryl() {
        return bigcategoryl;
    }

    public void setBigcategoryl(String bigcategoryl) {
        this.bigcategoryl = bigcategoryl;
    }

    public void setId(String id){
        this.id = id;
    }
    public String getId(){
        return id;
    }
    public void setName(String name){
        this.name = name;
    }
    public String getName(){
        return name;
    }
    public void setUserid(String userid){
        this.userid = userid;
    }
    public String getUserid(){
        return userid;
    }
    public void setEndtime(String endtime){
        this.endtime = endtime;
    }
    public String getEndtime(){
        return endtime;
    }
    public void setRewardsentiment(String rewardsentiment){
        this.rewardsentiment = rewardsentiment;
    }
    public String getRewardsentiment(){
        return rewardsentiment;
    }
    public void setRewardmoviecoin(String rewardmoviecoin){
        this.rewardmoviecoin = rewardmoviecoin;
    }
    public String getRewardmoviecoin(){
        return rewardmoviecoin;
    }
    public void setCondition(String condition){
        this.condition = condition;
    }
    public String getCondition(){
        return condition;
    }
    public void setMovieid(String movieid){
        this.movieid = movieid;
    }
    public String getMovieid(){
        return movieid;
    }
    public void setLanguage(String language){
        this.language = language;
    }
    public String getLanguage(){
        return language;
    }
    public void setPicture2(String picture2){
        this.picture2 = picture2;
    }
    public String getPicture2(){
        return picture2;
    }
    public void setSmallcategory(String smallcategory){
        this.smallcategory = smallcategory;
    }
    public String getSmallcategory(){
        return smallcategory;
    }
    public void setBigcategory(String bigcategory){
        this.bigcategory = bigcategory;
    }
    public String getBigcategory(){
        return bigcategory;
    }
    public void setUrl(String url){
        this.url = url;
    }
    public String getUrl(){
        return url;
    }
    public void setDescription(String description){
        this.description = description;
    }
    public String getDescription(){
        return description;
    }
    public void setGoodsname(String goodsname){
        this.goodsname = goodsname;
    }
    public String getGoodsname(){
        return goodsname;
    }
    public void setPrice(String price){
        this.price = price;
    }
    public String getPrice(){
        return price;
    }
    public void setStatus(String status){
        this.status = status;
    }
    public String getStatus(){
        return status;
    }
    public void setPicture(String picture){
        this.picture = picture;
    }
    public String getPicture(){
        return picture;
    }
    public void setShowtime(String showtime){
        this.showtime = showtime;
    }
    public String getShowtime(){
        return showtime;
    }
    public void setSpecialprice(String specialprice){
        this.specialprice = specialprice;
    }
    public String getSpecialprice(){
        return specialprice;
    }
    public void setMoviename(String moviename){
        this.moviename = moviename;
    }
    public String getMoviename(){
        return moviename;
    }
    public void setDirector(String director){
        this.director = director;
    }
    public String getDirector(){
        return director;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation, so a null field prints as null. bigsize goes
        // through String.valueOf, which calls its own toString when it is not null. Example: with
        // only id set to 7, the result starts with B1_1_ShoesBean [id=7, actorname=null,
        // name=null.
        return "B1_1_ShoesBean [id=" + id + ", actorname=" + actorname
                + ", name=" + name + ", userid=" + userid + ", endtime="
                + endtime + ", rewardsentiment=" + rewardsentiment
                + ", rewardmoviecoin=" + rewardmoviecoin + ", condition="
                + condition + ", movieid=" + movieid + ", language="
                + language + ", picture2=" + picture2 + ", smallcategory="
                + smallcategory + ", bigcategory=" + bigcategory + ", url="
                + url + ", actorid=" + actorid + ", description=" + description
                + ", goodsname=" + goodsname + ", price=" + price + ", status="
                + status + ", picture=" + picture + ", showtime=" + showtime
                + ", specialprice=" + specialprice + ", moviename=" + moviename
                + ", director=" + director + ", bigcategoryl="+bigcategoryl
                +", moviestatus="+moviestatus+
                ", bigsize=" + bigsize
                +", CollectionStatus="+CollectionStatus+
                ", panoramapicture="+panoramapicture+
                ", playname="+ playname+ ", actoruserid="+ actoruserid+"]";
    }


}
