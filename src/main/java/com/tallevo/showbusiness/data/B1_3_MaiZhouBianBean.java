/*
 * Groups six separately typed sub-beans under one holder, with no logic beyond storing and
 * returning references. A new instance has all six fields null, so readers must null-check each
 * one before use. Each getter returns the same object that was stored, so changes made through a
 * returned sub-bean show up for every other holder of this instance.
 */
package com.tallevo.showbusiness.data;

//兑换实体类
public class B1_3_MaiZhouBianBean {

    private B1_3_SignatureBean signature;//签名
    private B1_3_GroupphotoBean groupphoto;//合影
    /**
     * There are two distinct ticket fields. MovieTickets holds a B1_3_SpecialTicketsBean and is
     * read with getMovieTickets. movieticket below holds a B1_3_MovieticketBean and is read with
     * getMovieticket. The two accessor names differ only by a trailing "s" and letter case.
     */
    private B1_3_SpecialTicketsBean MovieTickets;//电影特价票
    private B1_3_MovieticketBean movieticket;//电影票
    private B1_3_MovieDVDBean movieDVD;//电影DVD
    private B1_3_LocationBean location;

    public B1_3_SignatureBean getSignature() {
        return signature;
    }

    public void setSignature(B1_3_SignatureBean signature) {
        this.signature = signature;
    }

    public B1_3_GroupphotoBean getGroupphoto() {
        return groupphoto;
    }

    public void setGroupphoto(B1_3_GroupphotoBean groupphoto) {
        this.groupphoto = groupphoto;
    }

    public B1_3_SpecialTicketsBean getMovieTickets() {
        return MovieTickets;
    }

    public void setMovieTickets(B1_3_SpecialTicketsBean movieTickets) {
        // The field name starts with a capital letter while the parameter does not, so the two
        // names stay distinct without a this. prefix.
        MovieTickets = movieTickets;
    }

    public B1_3_MovieticketBean getMovieticket() {
        return movieticket;
    }

    public void setMovieticket(B1_3_MovieticketBean movieticket) {
        this.movieticket = movieticket;
    }

    public B1_3_MovieDVDBean getMovieDVD() {
        return movieDVD;
    }

    public void setMovieDVD(B1_3_MovieDVDBean movieDVD) {
        this.movieDVD = movieDVD;
    }

    public B1_3_LocationBean getLocation() {
        return location;
    }

    public void setLocation(B1_3_LocationBean location) {
        this.location = location;
    }

    public B1_3_GoodsauctionBean getGoodsauction() {
        return goodsauction;
    }

    public void setGoodsauction(B1_3_GoodsauctionBean goodsauction) {
        this.goodsauction = goodsauction;
    }

    /**
     * Declared after its accessors. Java resolves fields regardless of where they are declared, so
     * this placement does not change behaviour.
     */
    private B1_3_GoodsauctionBean goodsauction;//物品拍卖

}
