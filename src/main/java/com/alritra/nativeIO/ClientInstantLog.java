/*
 * Handler for the report_client_instant_log command: reads the server url, ids, time, event name,
 * up to six optional integer parameters and an optional detail string from the request map, then
 * passes them all to SDKActionWrapper.reportInstantLog.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SDKActionWrapper;

import java.util.Map;

class ClientInstantLog implements RunCmd{

	@Override
	public void run(Map<String, Object> map) {
		try {
			String strServer = map.get("url").toString();
			String clientId= map.get("clientId").toString();
			// Numbers come out of NativeIn's Gson parse as Double, so each one is read through its
			// text and cast: 12345 arrives as 12345.0 and becomes 12345, and a fraction such as
			// 2.9 truncates to 2.
			int userId = (int)Double.parseDouble(map.get("userId").toString());
			int gameId = (int)Double.parseDouble(map.get("gameId").toString());
			String uuid= map.get("uuid").toString();
			String time= map.get("time").toString();
			String eventName= map.get("eventName").toString();
			
			int param1 = 0;
			if( map.containsKey("param1") ){
				param1 = (int)Double.parseDouble(map.get("param1").toString());
			}
			
			int param2 = 0;
			if( map.containsKey("param2") ){
				param2 = (int)Double.parseDouble(map.get("param2").toString());
			}
			
			int param3 = 0;
			if( map.containsKey("param3") ){
				param3 = (int)Double.parseDouble(map.get("param3").toString());
			}
			
			int param4 = 0;
			if( map.containsKey("param4") ){
				param4 = (int)Double.parseDouble(map.get("param4").toString());
			}
			
			int param5 = 0;
			if( map.containsKey("param5") ){
				param5 = (int)Double.parseDouble(map.get("param5").toString());
			}
			
			int param6 = 0;
			if( map.containsKey("param6") ){
				param6 = (int)Double.parseDouble(map.get("param6").toString());
			}
			
			String detail = "";
			if(map.containsKey("detail")){
				detail = map.get("detail").toString();
			}
			

			SDKActionWrapper.getInstance().reportInstantLog(strServer,clientId,userId,gameId,uuid,time,eventName,detail,param1,param2,param3,param4,param5,param6);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
