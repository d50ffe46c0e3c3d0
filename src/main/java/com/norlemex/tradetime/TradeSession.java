/*
 * Converts sh/sz quote times to minute slots on an intraday axis of 243 slots, converts slots back
 * to times, and checks the device clock against session hours. Slot 0 is 09:29, 121 is 11:30, 122
 * is 13:00 and 242 is 15:00. The lunch break collapses into slot 121, so minuteIndex and
 * minuteToTime invert each other over 0–242. isInTradingSession formats the local time with
 * QuoteFormats.timeFormat and compares it with the SessionTimes bounds. Other markets get -1 or
 * "00:00".
 */
package com.norlemex.tradetime;

import com.norlemex.util.QuoteFormats;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 交易时间
 */
public final class TradeSession {

	public static String tag = "CheckBusinessTime";

    /**
     * 根据时间获取当前索引位置
     */
    public static int minuteIndex(String sTime, String market){
        int iHour=0, iMinute=0 ,iTotalMinute=0, iIndex=-1 ;
        // sTime is HHmmss, and the hour's leading zero is optional, e.g. "93000" is 9:30. Seconds
        // are ignored, and any other length leaves 0:00, which gives -1.
        if(sTime.length() == 5){
            iHour = Integer.parseInt(sTime.substring(0, 1));
            iMinute = Integer.parseInt(sTime.substring(1, 3));
        }else if(sTime.length() == 6){
            iHour = Integer.parseInt(sTime.substring(0, 2));
            iMinute = Integer.parseInt(sTime.substring(2, 4));
        }
        if("sh".equals(market) || "sz".equals(market)){
            iTotalMinute = iHour*60+iMinute;
            // These are minutes since midnight: 569 is 09:29, 690 is 11:30, 780 is 13:00 and 900
            // is 15:00.
            if(iTotalMinute<569){
                iIndex = -1;
            }else if(iTotalMinute>=569 && iTotalMinute<=690){ //上午交易时间
                iIndex = iTotalMinute - 569;
            }else if(iTotalMinute>690 && iTotalMinute<780){
                iIndex=121;
            }else if(iTotalMinute>=780 && iTotalMinute<=900){
                // Afternoon slots follow the 121 morning ones: 13:05 gives 785-780=5, then
                // 5+1+121=127. Anything after 15:00 is pinned to 242.
                iTotalMinute = iTotalMinute - 780;
                iIndex=iTotalMinute+1+(690-569);
            }else
                iIndex=242;
        }
        return iIndex;
    }

    /**
     * Slots 1–121 add that many minutes to 09:29, and slots 122–242 add slot-122 minutes to 13:00,
     * e.g. 127 gives "13:05". Other slots, other markets or a parse failure keep "00:00".
     */
    public static String minuteToTime(int iMinuteIndex, String market){
        String sTime ="00:00";
        if("sh".equals(market) || "sz".equals(market)){
        	if(iMinuteIndex == 0){
        		sTime="09:29";
        	}else if(iMinuteIndex>0 && iMinuteIndex <=121){	//上午交易时间
        		try {
					long iTimeMill = QuoteFormats.dateTimeFormat.parse("1900-01-01 09:29:00").getTime();
					iTimeMill += iMinuteIndex*60*1000;
					sTime = QuoteFormats.hourMinuteFormat.format(new Date(iTimeMill));
				} catch (ParseException e) {
					e.printStackTrace();
				}
        	}else if(iMinuteIndex >=122 && iMinuteIndex <=242){//下午交易时间
        		iMinuteIndex = iMinuteIndex - 122;
        		try {
        			long iTimeMill = QuoteFormats.dateTimeFormat.parse("1900-01-01 13:00:00").getTime();
        			iTimeMill += iMinuteIndex*60*1000;
        			sTime = QuoteFormats.hourMinuteFormat.format(new Date(iTimeMill));
        		} catch (ParseException e) {
        			e.printStackTrace();
        		}
        	}
        }
        return sTime;
    }

    public static boolean isInTradingSession(){
        Calendar time = new GregorianCalendar();
        boolean bTrading = false;
        // MONTH is zero-based, hence the +1. October 1–7 are closed whatever the weekday or hour.
        if(time.get(Calendar.MONTH)+1 == 10){ //10月
        	if(time.get(Calendar.DAY_OF_MONTH) == 1
        			|| time.get(Calendar.DAY_OF_MONTH) == 2
        			|| time.get(Calendar.DAY_OF_MONTH) == 3
        			|| time.get(Calendar.DAY_OF_MONTH) == 4
        			|| time.get(Calendar.DAY_OF_MONTH) == 5
        			|| time.get(Calendar.DAY_OF_MONTH) == 6
        			|| time.get(Calendar.DAY_OF_MONTH) == 7
        			){ //10月1日至7日不交易
        		return bTrading;
        	}
        }
        switch(time.get(Calendar.DAY_OF_WEEK)){
            case Calendar.MONDAY:
            case Calendar.TUESDAY:
            case Calendar.WEDNESDAY:
            case Calendar.THURSDAY:
            case Calendar.FRIDAY:
                // The bounds are exclusive, so 09:25:00 itself is closed and 09:25:01 (92501) is
                // open.
                int  iCurrentTime = Integer.parseInt(QuoteFormats.timeFormat.format(new Date()));
                    if((iCurrentTime > SessionTimes.morningStart && iCurrentTime < SessionTimes.morningEnd)
                            || (iCurrentTime > SessionTimes.afternoonStart && iCurrentTime < SessionTimes.afternoonEnd)){//上午或下午交易时间
                        bTrading = true;
                    }
                break;
            case Calendar.SATURDAY:
            case Calendar.SUNDAY:
                bTrading=false;
                break;
            default:
                break;
        }
        return bTrading;
    }

}
