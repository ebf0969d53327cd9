/*
 * Holds the app's server endpoint addresses as string constants, each made by appending a
 * module-and-action query to one of a few base prefixes, plus two helpers that build or redirect
 * addresses. Callers take a constant and add their request data after its tail. A tail of
 * "parameters=" or a key such as "goodsid=" takes a value, a tail of "&" takes key=value pairs,
 * and no tail means the address is used as is. toServer can then swap the scheme and host using
 * the showbusiness.server system property. It reads that property on every call, so no setup order
 * is needed.
 */
package com.tallevo.showbusiness.data;

/**
 * Every member is static, so the class is used only through its name. Constants with the same
 * text, such as the several cancelGoodsCollection addresses, are separate names for one endpoint.
 */
public class HttpAction {
	/**
	 * Already ends in "index.php?", so every constant built on Host starts its own part with
	 * "g=Portal&".
	 */
	public static final String Host = "http://203.0.113.10/yingshiquanApp/index.php?";
	/**
	 * In the shown code it is used only by GET_TABINFO, which appends the full
	 * "g=Portal&m=common&a=goodsBigCategory" query.
	 */
	public static final String Host2 ="http://app-server.example//index.php?";
	public static final String Home = "http://203.0.113.10/Shadowpowder/index.php?";
	/**
	 * Already carries "g=Portal&", so constants built on it append only "m=...&a=...". For
	 * example, ShangPinSC_URL ends in "?g=Portal&m=UserGroup&a=MyCollection&parameters=", waiting
	 * for the caller's value.
	 */
	public static final String SERVER_IP = "https://app-server.example//index.php?g=Portal&";

	// 我的收藏
	public static final String ShangPinSC_URL = SERVER_IP + "m=UserGroup&a=MyCollection&parameters=";
	/**
	 * Ends in "&" rather than "parameters=", so the caller appends its own key=value pairs instead
	 * of a single encoded value.
	 */
	public static final String YaoSuSC_URL = Host + "g=Portal&m=common&a=queryElementCollection&";
	// 取消收藏
	public static final String CancleSC_URL = Host + "g=Portal&m=common&a=cancelGoodsCollection&";
	// 添加收藏
	public static final String AddShangPinSC_URL = "http://app-server.example//index.php?g=Portal&m=common&a=addGoodsCollection&parameters=";
	/**
	 * Same action as GET_FUWUJIGOULIST_COLLECTION, also built on Host and ending in "&", so the
	 * two strings are equal.
	 */
	public static final String AddYaoSuSC_URL = Host + "g=Portal&m=common&a=addElementCollection&";
	// 验证码获取
	public static final String GET_CHECKCODE = SERVER_IP + "m=UserGroup&a=appisvif&parameters=";

	// 用户注册
	public static final String USER_REGISTER = SERVER_IP + "m=UserGroup&a=addUser&parameters=";

	// 用户修改个人信息
	public static final String Infos_URL = SERVER_IP + "m=userGroup&a=updateUser&parameters=";
	// 获取用户资料
	public static final String UserInfo_URL = SERVER_IP + "m=userGroup&a=queryUserInfo";
	// 修改密码
	public static final String WoXG_URL = SERVER_IP + "m=UserGroup&a=changeUserPwd";
	// 忘记密码获取验证code
	public static final String FORGET_GET_CHECKCODE = SERVER_IP + "m=userGroup&a=appfindVf&parameters=";
	// 重置密码
	public static final String FORGET_RESET_PASSWORD = SERVER_IP + "m=userGroup&a=Resetpassword&parameters=";

	// 大小分类
	public static final String Big_Category = Host + "g=Portal&m=common&a=goodsBigCategory";
	/**
	 * Has no trailing separator, so a caller that adds query data must put the "&" in front of it.
	 */
	public static final String Small_Category = Host + "g=Portal&m=common&a=goodsSmallCategory";
	/**
	 * Built on Host. GET_MENSSHOES reaches the same goodsInfoList action through SERVER_IP and a
	 * "parameters=" tail.
	 */
	public static final String Info_List = Host + "g=Portal&m=goods&a=goodsInfoList";

	/**
	 * Its text equals HuoDong_QXSC and YuanWU_QXSC. CancleSC_URL uses the same action but on Host
	 * with an "&" tail, so it takes key=value pairs instead.
	 */
	public static final String GET_QUXIAOSHOUCANG = SERVER_IP + "m=common&a=cancelGoodsCollection&parameters=";

	/**
	 * Star and movie searches differ only in the action name, and both take one value after
	 * "parameters=".
	 */
	public static final String GET_STARSEARCH = SERVER_IP + "m=Goods&a=findactorlist&parameters=";
	public static final String GET_MOVIESEARCH = SERVER_IP + "m=Goods&a=findmovielist&parameters=";

	/**
	 * SEARCH_LIST and SEARCH use the AllSearch module. Only SEARCH has no tail, so nothing can be
	 * appended to it without an "&".
	 */
	public static final String SEARCH_CHANGJING = SERVER_IP + "m=Location&a=detailslist&parameters=";
	public static final String SEARCH_LIST = SERVER_IP + "m=AllSearch&a=seacherlist&parameters=";
	// 搜索
	public static final String SEARCH = SERVER_IP + "m=AllSearch&a=index";
	// 图片与语音文件地址前缀
	public static final String PICTURE_URL_PREFIX = "http://app-server.example/";
	/**
	 * Ends in "/", so a caller appends only the stored file name to get the file's address.
	 */
	public static final String YY_URL_PREFIX = "http://203.0.113.10/yingshiquanApp/data/upload/voide/";
	// 获取影视首页信息
	public static final String GET_VIDEOHOME = SERVER_IP + "m=Movie&a=movieindex&parameters=";
	// 获取明星首页信息
	public static final String GET_STARHOME = SERVER_IP + "m=Movie&a=actorindex&parameters=";
	// 拍摄地信息
	public static final String FUJIN_PAISHEDI = SERVER_IP + "m=Location&a=index";
	/**
	 * Takes a value after "parameters=", while FUJIN_PAISHEDI has no tail and is called bare.
	 */
	public static final String FUJIN_PAISHEDIXIANGQING = SERVER_IP + "m=Location&a=desc&parameters=";

	// 获取集团信息
	public static final String ABOUT_US = SERVER_IP + "m=UserGroup&a=abouts&type=";
	/**
	 * Feedback goes through the common module with one value after "parameters=".
	 */
	public static final String ADVICE_URL = SERVER_IP + "m=common&a=addUserFeedBack&parameters=";
	// 明星收藏
	public static final String MingXing_SC = SERVER_IP + "m=common&a=addTreasuresCollection&parameters=";
	// 拍摄地收藏
	public static final String Get_CJSHOUCANG = SERVER_IP + "m=common&a=locationCollection&parameters=";
	// 支付宝
	public static final String GET_ZHIFUBAO = SERVER_IP + "m=Payment&a=ping&parameters=";
	// 活动收藏与取消收藏
	public static final String HuoDong_SC = SERVER_IP + "m=common&a=addActivityCollection&parameters=";
	/**
	 * Cancelling an activity collection sends the same cancelGoodsCollection action used for
	 * goods.
	 */
	public static final String HuoDong_QXSC = SERVER_IP + "m=common&a=cancelGoodsCollection&parameters=";
	// 活动详情
	public static final String HuoDong_XiangQing = SERVER_IP + "m=Purchase&a=queryActivitiedesc&parameters=";
	// 活动报名
	public static final String HuoDong_CanYU = SERVER_IP + "m=Purchase&a=ApplicationActivitie&parameters=";
	// 现实活动请求列表
	public static final String XianShi_HuoDong = SERVER_IP + "m=Purchase&a=queryActivitieList&";
	// 获取详情
	public static final String GET_XIANGQIN = Host + "g=Portal&m=goods&a=queryCertifiById&goodsid=";
	public static final String GET_XIANGQING = SERVER_IP + "m=Goods&a=findcertifilist&parameters=";
	// 获取物品详情
	public static final String COL_GETSIZ = SERVER_IP + "m=goods&a=queryfindgoods&parameters=";
	/**
	 * GET_SIZ and COL_GETSIZ use different actions in the goods module, and both are completed
	 * with one "parameters=" value.
	 */
	public static final String GET_SIZ = SERVER_IP + "m=Goods&a=querycolorsize&parameters=";
	/**
	 * Uses the same queryfindgoods action as COL_GETSIZ, but on Host with a raw goods id appended.
	 */
	public static final String GET_SUM = Host + "g=Portal&m=goods&a=queryfindgoods&goodsid=";
	/**
	 * Built on Host like GET_SUM, so the caller appends the goods id right after "goodsid=".
	 */
	public static final String GET_SIMILAR = Host + "g=Portal&m=goods&a=queryProjectDetails&goodsid=";
	/**
	 * Same goodsInfoList action as Info_List, reached through SERVER_IP with a "parameters="
	 * value.
	 */
	public static final String GET_MENSSHOES = SERVER_IP + "m=Goods&a=goodsInfoList&parameters=";
	// 预约
	public static final String YuYue_heying = SERVER_IP + "m=g=Portal&m=Purchase&a=booking&parameters=";
	public static final String YuYue_qianming = SERVER_IP + "m=g=Portal&m=Purchase&a=booking&parameters=";
	/**
	 * Booking payment and star payment are in different modules, Purchase and Payment, and each
	 * takes one value after "parameters=".
	 */
	public static final String YuYue_ZhiFuBao = SERVER_IP + "m=Purchase&a=Application&parameters=";
	public static final String QiangPai = SERVER_IP + "m=Payment&a=Starpay&parameters=";
	// 立即购买获取截图
	public static final String GET_JIETU = SERVER_IP + "m=Goods&a=panoramapicture&parameters=";
	// 个人中心
	// 我的申请
	public static final String GET_MYAPPLY = SERVER_IP + "m=UserGroup&a=MyApply&";
	// 未付款订单
	public static final String GET_WEIFUKUAN = SERVER_IP + "m=UserGroup&a=IncompleteOrder&parameters=";
	// 删除订单
	public static final String GET_DELECTDINGDAN = SERVER_IP + "m=UserGroup&a=deleteoeder&parameters=";
	/**
	 * Built on Host, and the caller appends the order id. GET_DELECTDINGDAN, on SERVER_IP, takes a
	 * "parameters=" value instead.
	 */
	public static final String GET_DATADELECTDINGDAN = Host + "g=Portal&m=Common&a=deleteorderlist&id=";
	// 已付款订单
	public static final String GET_YIFUKUAN = SERVER_IP + "m=UserGroup&a=CompletedOrder&parameters=";
	// 确认收货
	public static final String GET_QUERENSHOUHUO = SERVER_IP + "m=UserGroup&a=orderConfirm&parameters=";
	// 确定订单
	public static final String GET_QUEDINGDINGDAN = SERVER_IP + "m=Payment&a=queryaddorder&parameters=";
	// 确认订单支付
	public static final String GET_QUERENDINGDANPAY = SERVER_IP + "m=Payment&a=Orderping&parameters=";
	// 提交订单
	public static final String GET_TIJIAODINGDAN = Host + "g=Portal&m=goods&a=ping";
	// 领取奖励
	public static final String GET_APPLYREWARD = SERVER_IP + "m=UserGroup&a=ApplicationAward&parameters=";
	// 订单奖励
	public static final String ORDER_REWARD_URL = SERVER_IP + "m=UserGroup&a=orderreward&";
	// 其他奖励
	public static final String OTHER_REWARD_URL = SERVER_IP + "m=UserGroup&a=otherreward&";
	// 获取外设
	public static final String GET_BUYPERIPHERAL = SERVER_IP + "m=Goods&a=BuyPeripheral&parameters=";
	// 竞拍
	public static final String PHYSICAL_XiangQing = SERVER_IP + "m=Purchase&a=findGoodsAuction&parameters=";
	/**
	 * Both auction addresses are in the Purchase module, and each takes one value after
	 * "parameters=".
	 */
	public static final String BUY_PHYSICAL = SERVER_IP + "m=Purchase&a=queryGoodsAuction&parameters=";
	// 取消收藏
	public static final String YuanWU_QXSC = SERVER_IP + "m=common&a=cancelGoodsCollection&parameters=";
	/**
	 * Built on SERVER_IP in the Payment module, completed with one "parameters=" value.
	 */
	public static final String GET_MAIYINGFEN = SERVER_IP + "m=Payment&a=movieticket&parameters=";
	// 商品纠错
	public static final String GOODS_JiuCuo = SERVER_IP + "m=Purchase&a=ErrorCorrection&parameters=";
	// 获取签名照
	public static final String Get_PHOTOSIG = SERVER_IP + "m=Payment&a=SignaturePhoto&parameters=";
	// 修改地址
	public static final String Address_baocun = SERVER_IP + "m=goods&a=queryeditaddress&parameters=";
	// 修改手机号
	public static final String CHANGE_PHONE = SERVER_IP + "m=userGroup&a=Modifymobilephone&parameters=";

	// 商品大分类
	public static final String GET_TABINFO = Host2 + "g=Portal&m=common&a=goodsBigCategory";
	// 商品小分类
	public static final String GET_TITLE = SERVER_IP + "m=common&a=goodsSmallCategory&parameters=";
	// 获取影币
	public static final String BUY_YINGBI = Host + "g=Portal&m=goods&a=queryBuyMovieIcoin";
	// 获取粉币
	public static final String BUY_FENBI = Host + "g=Portal&m=goods&a=queryBuyFansIcoin";
	// 获取影票
	public static final String BUY_TIKETS = SERVER_IP + "m=Purchase&a=queryMovieTickets&parameters=";
	// 获取道具列表
	public static final String BUY_PROPS = Host + "g=Portal&m=goods&a=queryBuyToy";
	// 获取拥有影票列表
	public static final String HAVE_TIKETS = Host + "g=Portal&m=goods&a=queryMovieTicket&";
	// 获取拥有道具列表
	public static final String HAVE_PROPS = Host + "g=Portal&m=goods&a=queryMyToy&";
	// 获取我的资产道具
	public static final String GET_MYZICHANGDAOJU = Host + "g=Portal&m=goods&a=queryfindprop&userid=";
	// VIP折扣
	public static final String GET_VIPZHEKOU = Host + "g=Portal&m=goods&a=Usevip&userid=";
	/**
	 * Same Usevip action as GET_VIPZHEKOU, but it ends in "&" so the caller supplies its own pairs
	 * instead of a bare user id.
	 */
	public static final String UserInfo_VIP = Host + "g=Portal&m=goods&a=Usevip&";
	// 已购提交
	public static final String YiGou_tijiao = Host + "g=Portal&m=goods&a=Purchase&userid=";

	// 获取认领
	public static final String GET_Brand = "http://203.0.113.10/yingshiquanApp/index.php?g=Portal&m=goods&a=queryrenling&goodsid=";
	/**
	 * Takes a certificate id after "certifiid=". GET_ENDDATA next takes an id after "id=".
	 */
	public static final String GET_PINPAIXIALIST = Host + "g=Portal&m=common&a=queryCertifiJoinCertifi&certifiid=";
	public static final String GET_ENDDATA = Host + "g=Portal&m=common&a=addusercerfiti&id=";
	// 服务机构列表
	public static final String GET_FUWUJIGOULIST = Host + "g=Portal&m=activitie&a=queryServiceList";
	// 收藏
	public static final String GET_FUWUJIGOULIST_COLLECTION = Host + "g=Portal&m=common&a=addElementCollection&";
	// 取消收藏
	public static final String FUWUJIGOULIST_CANCLE_COLLECTION = Host + "g=Portal&m=common&a=cancelGoodsCollection&";
	// 是否收藏了
	public static final String FUWUJIGOULIST_WHETHER_COLLECTION = Host + "g=Portal&m=common&a=userCollection&";

	// 发起活动
	public static final String FAQIHUODONG_URL = Host + "g=Portal&m=activitie&a=queryUserActivitie&";

	// 首项为登录接口
	public static final String command[] = { "m=userGroup&a=userLogin&parameters=",

	"/mobile_updateByPrimaryKeySelective.action",

	"/goods_addGoods.action",

	"/goods_searchByShopid.action",

	"/goods_updateByPrimaryKey.action",

	"/goods_deleteByPrimaryKeyForApp.action",

	"/goods_searchAllRecommandForApp.action",

	"/shop_searchByTypeid.action",

	"/goods_searchByShopid.action",

	"/goods_selectByPrimaryKey.action",

	"/shop_queryByParentid.action",

	"/shop_searchDistributionForApp.action",

	"/mobile_updateByPrimaryKeySelective.action" };

	// 群组
	// 创建群组
	public static final String WoZCJ_URL = Host + "g=Portal&m=userGroup&a=addGroup&";
	
	// 我的群组
	public static final String WoQunZhu_URL = Host + "g=Portal&m=userGroup&a=queryMyGroup&";

	// 我参与的圈子
	public static final String WoJRQ_URL = Host
			+ "g=Portal&m=userGroup&a=queryMyJoinGroup&";

	// 删除群组
	public static final String WoDQZ_URL = Host + "g=Portal&m=userGroup&a=deleteGroup&";

	// 踢人
	public static final String UserTQ_URL = Host
			+ "g=Portal&m=userGroup&a=removeGroupUser&";
	/**
	 * Its text equals UserTQ_URL, so either name reaches the same removeGroupUser action.
	 */
	public static final String RemoveUserFromGroup_URL = Host
			+ "g=Portal&m=userGroup&a=removeGroupUser&";

	// 添加人
	public static final String AddUserToGroup_URL = Host
			+ "g=Portal&m=userGroup&a=addUserToGroup&";

	// 转让
	public static final String SendGroup_URL = Host
			+ "g=Portal&m=userGroup&a=Transfergroup&";

	// 编辑 查询单个信息
	public static final String Group = Host + "g=Portal&m=userGroup&a=singlequery&";

	// 保存群组
	public static final String UserBJQZ_URL = Host + "g=Portal&m=UserGroup&a=editgroup&";

	// 申请管理员
	public static final String AskForManager_URL = Host
			+ "g=Portal&m=userGroup&a=ApplicationManager&";
	// 取消管理
	public static final String CancelManager_URL = Host
			+ "g=Portal&m=userGroup&a=CancelManager&";
	// 指定管理员
	public static final String AppointManager_URL = Host
			+ "g=Portal&m=userGroup&a=AppointedManager&";

	// 群组成员
	public static final String GroupCY_URL = Host + "g=Portal&m=userGroup&a=queryGroupUser&";
	// 群组留言
	public static final String GroupLY_URL = Host
			+ "g=Portal&m=userGroup&a=queryGroupMessageBoard&";
	// 添加群组留言
	public static final String AddGroup_URL = Host
			+ "g=Portal&m=userGroup&a=addMessageBoard&";
	// 送出礼物
	public static final String GiveGift_URL = Host + "g=Portal&m=userGroup&a=addPowderMessage";
	/**
	 * Has no trailing separator, as does GiveGift_URL above, so any query data must start with
	 * "&".
	 */
	public static final String FenyixiaGoodsList_URL = Host + "g=Portal&m=userGroup&a=powderlist";

	// 上传头像
	public static final String WoTX_URL = SERVER_IP + "m=userGroup&a=uploadAvatar&";
	// 全部群组
	public static final String GET_QUNZU = Host + "g=Portal&m=userGroup&a=queryAllGroup";
	// 群组影力榜
	public static final String GET_YINGBANG = Host + "g=Portal&m=userGroup&a=queryGroupying";
	// 群组消费榜
	public static final String GET_XIAOFEIBANG = Host + "g=Portal&m=userGroup&a=queryGroupCost";
	// 群组魅力榜
	public static final String GET_FENBANG = Host + "g=Portal&m=userGroup&a=queryGroupCharm";
	// 个人影力榜
	public static final String GET_GRYINGBANG = Host + "g=Portal&m=userGroup&a=queryUserying";
	/**
	 * Each "MORE" constant calls the List form of the ranking action paired with it, for example
	 * queryUseryingList after queryUserying.
	 */
	public static final String GET_GRYINGBANGMORE = Host + "g=Portal&m=userGroup&a=queryUseryingList";
	// 个人消费榜
	public static final String GET_GRXIAOFEIBANG = Host + "g=Portal&m=userGroup&a=queryUserCost";
	/**
	 * The paired cost ranking uses queryUserCost and this one uses queryUserCostList.
	 */
	public static final String GET_GRXIAOFEIBANGMORE = Host + "g=Portal&m=userGroup&a=queryUserCostList";
	// 个人魅力榜
	public static final String GET_GRFENBANG = Host + "g=Portal&m=userGroup&a=queryUserCharm";
	/**
	 * The paired charm ranking uses queryUserCharm and this one uses queryUserCharmList.
	 */
	public static final String GET_GRFENBANGMORE = Host + "g=Portal&m=userGroup&a=queryUserCharmList";

	// 筛选条件：影片类型、服务类型、年份
	public static final String SCREEN_TYPE = Host + "g=Portal&m=activitie&a=querymovietype";
	/**
	 * The three filter addresses have no tail and are requested bare.
	 */
	public static final String SCREEN_SERVICE_TYPE = Host + "g=Portal&m=activitie&a=quertservice";
	public static final String SCREEN_SERVICE_TIME = Host + "g=Portal&m=activitie&a=queryyear";

	// 活动报名，活动参与，活动参与人审核
	public static final String HDCJRTJ_URL = Host + "g=Portal&m=activitie&a=addActivitieJoin&";
	/**
	 * Built on Host and ending in "&", like HDCJRTJ_URL, so query pairs are appended directly.
	 */
	public static final String WoHDCJR_URL = Host
			+ "g=Portal&m=activitie&a=queryActivitieJoinList&";
	/**
	 * Approval uses the activeApprove action in the activitie module and takes appended pairs.
	 */
	public static final String UserHDSH = Host + "g=Portal&m=activitie&a=activeApprove&";

	// 发布活动
	public static final String WoFaBu_URL = Host + "g=Portal&m=activitie&a=addActivitie&";
	// 我的活动详情
	public static final String WoHDXQ_URL = Host
			+ "g=Portal&m=activitie&a=queryActivitieInfo&";
	// 删除我的活动
	public static final String WoSCHD_URL = Host + "g=Portal&m=Activitie&a=deleteactivitie&";
	// 我的活动
	public static final String MyQunzuAll_URL = Host
			+ "g=Portal&m=activitie&a=findmyactivitie&";
	/**
	 * Its text equals MyQunzuAll_URL, and both call findmyactivitie.
	 */
	public static final String HuodongAll_URL = Host
			+ "g=Portal&m=activitie&a=findmyactivitie&";
	// 影片相关活动列表
	public static final String Movie_Huodong_List = Host
			+ "g=Portal&m=Activitie&a=findmoveactivity&";
	// 获取我的群组
	public static final String Group_All_URL = Host
			+ "g=Portal&m=userGroup&a=findmygroup";
	// 版首获取限时活动
	public static final String Movie_XianshiHD_URL = Host
			+ "g=Portal&m=activitie&a=queryActivitieList";
	// 版首获取影片进程
	public static final String Movie_Progess_URL = Host
			+ "g=Portal&m=movie&a=queryMovieProgress&";
	// 影片详情
	public static final String Movie_Info_URL = Host + "g=Portal&m=movie&a=queryMovieByID&";
	// 版首获取拍摄中影片
	public static final String Movie_StartPaishe_URL = Host
			+ "g=Portal&m=movie&a=queryMovieOngoing";
	// 版首获取已完结影片
	public static final String Movie_EndPaishe_URL = Host + "g=Portal&m=movie&a=queryMovieEnd";
	// 版首获取认领物品
	public static final String Movie_RenlingWP_URL = Host
			+ "g=Portal&m=common&a=queryMovieCertifi&";
	// 版首获取认领物品列表
	public static final String Movie_RenlingWP_List = Host
			+ "g=Portal&m=common&a=queryMovieCertifiList&";
	// 我参与的活动
	public static final String CanYuHD_URL = Host
			+ "g=Portal&m=activitie&a=queryMyJoinActivitie&";
	// 版首获取剧组信息
	public static final String Movie_JuzuXX_URL = Host + "g=Portal&m=movie&a=queryMovieGroup&";
	// 我的作品
	public static final String ZuoPin_URL = Host + "g=Portal&m=common&a=queryMyWorkList&";
	// 发布作品
	public static final String FBZuoPin_URL = Host + "g=Portal&m=common&a=addMyWorkandroid&";
	/**
	 * Its text equals FBZuoPin_URL, both calling addMyWorkandroid.
	 */
	public static final String WoZPFB_URL = Host + "g=Portal&m=common&a=addMyWorkandroid&";
	// 删除作品
	public static final String WoSCZP_URL = Host + "g=Portal&m=common&a=deletemywork&";
	// 我的认证
	public static final String WoRenZheng_URL = Host + "g=Portal&m=common&a=queryMyCertifi&";
	// 支持我的作品
	public static final String WoRZZP_URL = Host + "g=Portal&m=common&a=supportMyWorkList&";
	// 我的认领
	public static final String WoRENGLING_URL = Host + "g=Portal&m=common&a=queryfindclaim&";
	// 我的道具
	public static final String WoDAOJV_URL = Host + "g=Portal&m=goods&a=queryfindprop&";
	// 我的宝贝
	public static final String WoBAOBEI_URL = Host + "g=Portal&m=goods&a=queryfindbaby&";
	// 申请认领
	public static final String CanyuRenzheng_URL = Host
			+ "g=Portal&m=common&a=addWorkJoin&";
	// 作品举报
	public static final String Jubao_URL = Host + "g=Portal&m=common&a=addAccusation&";
	// 我要留言
	public static final String Liuyan_shangchuan_URL = Host
			+ "g=Portal&m=userGroup&a=addUserMessageBoard&";
	// 个人空间留言
	public static final String Liuyan_User_URL = Host
			+ "g=Portal&m=userGroup&a=queryUserMessageBoard&";
	// 个人空间签到
	public static final String QianDao_URL = SERVER_IP + "m=common&a=addUserSignIn&";
	// 我的奖励
	public static final String WoJiangLi_URL = Host + "g=Portal&m=common&a=queryreward&";

	// 个人设置
	// 编辑邮箱
	public static final String UserBJYX_URL = SERVER_IP + "m=UserGroup&a=editemila&parameters=";
	// 我的语音
	public static final String WoVoice_URL = Host + "g=Portal&m=userGroup&a=uploadvoide&";
	/**
	 * Its text equals WoVoice_URL, both calling uploadvoide.
	 */
	public static final String WoYYJS_URL = Host + "g=Portal&m=userGroup&a=uploadvoide&";
	// 找回密码
	public static final String WoFindPWD_URL = Host + "g=Portal&m=userGroup&a=sendMailPwd&";

	// 参与认证
	public static final String CanYU_liuyan = Host + "g=Portal&m=common&a=addCertifiJoin&";

	// 用户修改背景
	public static final String uploadImg_background_me = Host
			+ "g=Portal&m=userGroup&a=edituserbgpicture";

	// 判断群组创建状态
	public static final String JudgeGroupState = Host
			+ "g=Portal&m=UserGroup&a=justudgegroup";

	/**
	 * 系统属性 showbusiness.server (如 http://127.0.0.1:8765) 设置时, 用它替换 url 的协议和主机; 未设置时原样返回
	 */
	public static String toServer(String url) {
		// Read on each call, so setting or clearing the property changes later results without any
		// other step.
		String server = System.getProperty("showbusiness.server");
		// A null url gives -1 here and is returned unchanged as null. An address without "://",
		// such as a path entry of command, is also returned unchanged.
		int schemeEnd = url == null ? -1 : url.indexOf("://");
		// A missing or empty property leaves every address as written.
		if (server == null || server.length() == 0 || schemeEnd < 0) {
			return url;
		}
		// Searches for the first "/" after the host. For SERVER_IP this finds the start of
		// "//index.php?g=Portal&", and replaceFirst collapses the leading slashes, so the result
		// is the server value followed by "/index.php?g=Portal&". If no "/" follows the host, the
		// result is the server value alone. The server value is used verbatim, so any trailing "/"
		// in it stays before the path. Only the leading run of slashes is changed, and the query
		// is kept as is.
		int pathStart = url.indexOf('/', schemeEnd + 3);
		// 地址里的 "//index.php" 按 "/index.php" 发出
		return server + (pathStart < 0 ? "" : url.substring(pathStart).replaceFirst("^/+", "/"));
	}

	/**
	 * The prefix has the same text as SERVER_IP. getCommand(0) therefore gives the login address
	 * ending in "parameters=", and the caller appends the encoded value. Entries 1 to 12 begin
	 * with "/" and are appended verbatim after "g=Portal&". i must be 0 to 12, because the array
	 * has thirteen entries and any other index throws ArrayIndexOutOfBoundsException. The result
	 * is not passed through toServer, so a caller that wants redirection must call it.
	 */
	public static String getCommand(int i) {
		return "https://app-server.example//index.php?g=Portal&"
				+ command[i];
	}

}
