package com.dalnezo.fruitmania;

/**
 * Message IDs shared by both sides of the bridge: Unity passes one to CallMethod.UnityCall, and
 * CallMethod sends one back in the "ID" field of the JSON it posts to Unity. Values must stay
 * unique because both sides switch on them.
 */
public class Constant {
	public static class SDKID{
		//Unity调用SDK
		public static final int showInterstitialGift = 1;       			//无参数						插屏礼物弹出
		public static final int showHomeInterstitial = 2;					//无参数						功能插屏弹出
		public static final int showVideo = 3;								//无参数    					视频弹出
		public static final int showNative = 4;								//无参数    					本地推广弹出
		public static final int hideNative = 5;								//无参数    					本地推广消失
		public static final int showBanner = 6;				    			//无参数  						显示横幅
		public static final int hideBanner = 7;				    			//无参数  						隐藏广告

		public static final int showExit = 8;								//无参数						弹出退出界面
		public static final int hideIcon = 9;								//无参数						隐藏Icon
		public static final int showIcon = 10;								//无参数						显示Icon
		public static final int showOffer = 11;								//无参数   						积分墙
		public static final int showMore = 12;								//无参数    					游戏推荐
		public static final int showTask = 13;								//无参数						任务

		public static final int showPauseInterstitial = 14; 				//无参数     					插屏游戏暂停 
		public static final int showWinInterstitial = 15; 					//无参数    					插屏游戏胜利
		public static final int showFailedInterstitial = 16;				//无参数						插屏游戏失败
		public static final int showWinNative = 17;   						//无参数			 			游戏胜利+本地推广
		public static final int showPauseNative = 18;   					//无参数    					游戏暂停+本地推广
		public static final int showFaildNative = 19;   					//无参数     					游戏失败+本地推广
		
		/**
		 * Sent to Unity with the reward amount under "intValue" when a task reward is granted.
		 */
		public static final int onTaskReward = 20; 							//必定有参数(int)                                 任务奖励     
		public static final int onGiftInterstitialResp = 21;                //无参数		   				插屏加载回调
		public static final int onVedioResp = 22;	       					//无参数                        视频回调
		public static final int setLevel = 23;              				//必定有参数(int)				关卡数   Unity调SDK
		/**
		 * The has* queries are answered with "intValue" 1 or 0, not a JSON boolean, despite the
		 * bool noted here.
		 */
		public static final int hasNative = 24;             				//必定有参数(bool)              本地推广
		public static final int hasBanner = 25;             				//必定有参数(bool)				横幅
		public static final int hasVideo = 26;    							//必定有参数(bool)  			视频
		public static final int hasInterstitialGift = 27;					//必定有参数(bool)				礼物插屏
		
		
		//必定有参数(int) （参数为关卡数N，上报为 level-N，如：level-2 就是第二关） 
		public static final int startLevel = 28;    						//必定有参数(int) 				开始第n关
		/**
		 * failLevel and finishLevel read "intValue" and report it as "level-N", like startLevel.
		 */
		public static final int failLevel = 29;								//必定有参数(int) 				第n关失败
		public static final int finishLevel = 30;							//必定有参数(int) 				第n关成功
		public static final int hasMore = 31;                               //必定有参数(bool)              更多	   
		public static final int hasOffer = 32;                              //必定有参数(bool)              积分
		/**
		 * Handled as the request that opens the exit dialog; showExit (8) has no case in
		 * CallMethod.
		 */
		public static final int onExit = 33;                                //无参数			           退出回调
		/**
		 * The JSON fields read are "ID" (name), "number" and "price"; a missing or mistyped field
		 * drops the report.
		 */
		public static final int useProp = 34;                               //有参数【（【string 道具名称】【int 数量】【double 单价】）（string化的json）          使用道具        
		public static final int buyProp = 35;                               //有参数【（【string 道具名称】【int 数量】【double 单价】）（string化的json）          购买道具
		/**
		 * Declared but not handled by CallMethod.
		 */
		public static final int bounesCoins = 36;                           //int							金币奖励
		public static final int showMarket = 37; 							//无参数						Market推送
		
	}
	public static class URI{
		/**
		 * The package name is appended directly, so this must end with "id=".
		 */
		public final static String GOOGLE_PLAY_STORE = "http://play.google.com/store/apps/details?id=";
	}
}
