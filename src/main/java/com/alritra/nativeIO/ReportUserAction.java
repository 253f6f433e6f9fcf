/*
 * Handler for report_user_aciton: passes gameId and sceneID, as text, to
 * SDKActionWrapper.reportUserAction; a missing key throws out to the dispatcher.
 */
package com.alritra.nativeIO;

import com.alritra.libs.game.SNS.SDKActionWrapper;

import java.util.Map;

class ReportUserAction implements RunCmd {

	@Override
	public void run(Map<String, Object> map) {
		String strGame = map.get("gameId").toString();
		String strScene = map.get("sceneID").toString();
		SDKActionWrapper.getInstance().reportUserAction(strGame, strScene);
		
	}

}
