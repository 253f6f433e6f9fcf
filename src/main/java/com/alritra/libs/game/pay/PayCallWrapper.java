/*
 * Turns each AlriTra request into an SDK call with an anonymous listener, and turns each listener
 * callback into a MapTool message for the native side. The request types are purchase, diamond
 * list, diamond payment, diamond consumption, single product and direct coin. Each request method
 * that takes a gameId picks the SDK overload from it: -1 calls the overload without a game id, and
 * any other value is passed on unchanged. Callbacks that carry a JSON payload go through one of
 * the two parse helpers at the end. Each helper reads the "result" object, fills absent fields
 * with defaults and sends one flat message. Apart from the singleton, the class keeps no state
 * between calls.
 */
package com.alritra.libs.game.pay;

import static com.alritra.nativeIO.NativeOut.nativeOutProtocol.*;
import static com.alritra.nativeIO.NativeOut.returnFailedInfor;

import com.alritra.gamesdk.api.AlriTra;
import com.alritra.gamesdk.api.AlriTra.DanjiPurchaseListener;
import com.alritra.gamesdk.api.AlriTra.DiamondCallback;
import com.alritra.gamesdk.api.AlriTra.PurchaseListener;
import com.alritra.gamesdk.util.Http;
import com.alritra.libs.log.Log;
import com.alritra.nativeIO.MapTool;
import com.alritra.nativeIO.NativeOut;
import com.alritra.nativeIO.NativeOut.nativeOutProtocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bridges the AlriTra payment SDK callbacks to the native side. Every outcome becomes a MapTool JSON
 * string with a command from nativeOutProtocol, sent through NativeOut.onCallNativeFunction.
 */
public class PayCallWrapper {

	/**
	 * Log tag shared by every debug line in this class, including those written from inside the
	 * anonymous listeners.
	 */
	private final static String TAG = "PayCallWrapper";

	/**
	 * Created on the first getInstance call and reused afterwards; the class declares no
	 * constructor, so the default one builds it.
	 */
	private static PayCallWrapper instance = null;

	/**
	 * Creates the instance lazily with a plain null check, then returns that same object on every
	 * later call.
	 */
	public static PayCallWrapper getInstance() {
		if (instance == null) {
			instance = new PayCallWrapper();
		}
		return instance;
	}

	/**
	 * Starts a fixed-price purchase; buttonId, orderName and orderId go to the SDK unchanged, and
	 * results arrive later through the listener rather than as a return value.
	 */
	public void pay(String buttonId, String orderName, String orderId) {
		AlriTra.pay(buttonId, orderName, orderId, new PurchaseListener() {
			@Override
			public void onSuccess(String message) {
				parseMessageWithConsumemo(message, buy_success_ret);
			}

			@Override
			public void onPayInitiated(String message) {
				parseMessageWithConsumemo(message, pay_processing_ret);
			}

			@Override
			public void onPayInProcess(String message) {
				// 扣费查询超时，请重试
				parseMessageWithConsumemo(message, pay_process_timeout);
			}

			@Override
			public void onFail(String message) {
				// 定费支付失败，请重试
				parseMessageWithConsumemo(message, buy_failed_ret);
			}

			@Override
			public void onComplete(final int code, String message) {
				// Maps the SDK result code: 0 sends a bare buy_success_ret without payload fields,
				// -2 passes the raw message to returnFailedInfor with buy_failed_ret, and -1 sends
				// a bare buy_back_ret. Any other code matches no branch and sends nothing.
				try {
					if (code == 0) {
						Log.d(TAG, "pay success and message is " + message);
						MapTool mapobj = new MapTool();
						mapobj.setCmd(buy_success_ret);
						NativeOut.onCallNativeFunction(mapobj.getJsonstr());
					} else if (code == -2) {
						Log.d(TAG, "pay failed and message is " + message);
						returnFailedInfor(message, buy_failed_ret);
					} else if (code == -1) {
						Log.d(TAG, "pay cancel and message is " + message);
						MapTool mapobj = new MapTool();
						mapobj.setCmd(buy_back_ret);
						NativeOut.onCallNativeFunction(mapobj.getJsonstr());
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onCancel(String message) {
				// 取消了定费支付
				MapTool mapobj = new MapTool();
				// setCmd has its own try and the send comes after it, so the native side still
				// gets a message even if setting the command throws.
				try {
					mapobj.setCmd(buy_back_ret);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				NativeOut.onCallNativeFunction(mapobj.getJsonstr());
			}
		});
	}

	/**
	 * Asks the SDK for the purchasable diamond packages and forwards them to native code as a JSON
	 * array under "diamonds".
	 */
	public void requestDiamondList() {
		AlriTra.requestDiamondList(new DiamondCallback() {
			@Override
			public void onSuccess(int code, String jsonstr) {
				Log.d(TAG, "requestDiamondList onSuccess and message is "
						+ jsonstr);
				try {
					// Throws if the payload has no "result" object; the broad catch below then
					// only prints it, and the native side gets neither a success nor a failure
					// message for this request.
					JSONObject json = Http.parseJson(jsonstr).getJSONObject(
							"result");
					// Stays null when "diamonds" is absent, and that null is still handed to
					// MapTool.set, so a result without the key still produces
					// request_diamond_list_success_ret.
					JSONArray dataArray = null;
					if (json.has("diamonds")) {
						dataArray = json.getJSONArray("diamonds");
					}

					MapTool mapobj = new MapTool();
					mapobj.setCmd(request_diamond_list_success_ret);
					mapobj.set("diamonds", dataArray);
					NativeOut.onCallNativeFunction(mapobj.getJsonstr());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int code, String jsonstr) {
				Log.d(TAG, "requestDiamondList onFailure and message is "
						+ jsonstr);
				// The numeric code is not forwarded; only the raw payload and the failure command
				// reach returnFailedInfor.
				returnFailedInfor(jsonstr, request_diamond_list_failed_ret);
			}
		});
	}

	/**
	 * Buys diamonds with real money. The two branches register listeners whose bodies match except
	 * for the gameId argument, so a change to one branch normally has to be made in the other as
	 * well.
	 */
	public void payDiamond(String diamonId, String diamondCount,
			String diamondName, String diamondPrice, String appInfo,
			boolean showSuccessDialog, int gameId) {
		if(gameId == -1) {
			AlriTra.payDiamond(diamonId, diamondCount, diamondName, diamondPrice,
					appInfo, showSuccessDialog, new PurchaseListener() {
						@Override
						public void onSuccess(String message) {
							Log.d(TAG, "payDiamond success and message is " + message);
							// If the SDK also reports onComplete with code 0, a second, bare
							// pay_diamond_success_ret follows this parsed one, because the two
							// callbacks are handled independently.
							parseMessageWithConsumemo(message, pay_diamond_success_ret);
						}

						@Override
						public void onPayInitiated(String message) {
							parseMessageWithConsumemo(message, pay_processing_ret);
						}

						@Override
						public void onPayInProcess(String message) {
							parseMessageWithConsumemo( message, pay_process_timeout);
						}

						@Override
						public void onFail(String message) {
							parseMessageWithConsumemo(message, pay_diamond_failed_ret);
						}

						@Override
						public void onComplete(int code, String message) {
							try {
								// Same code mapping as pay, with the diamond commands: 0 success,
								// -2 failure through returnFailedInfor, -1 pay_diamond_back_ret,
								// and any other code sends nothing.
								if (code == 0) {
									Log.d(TAG, "payDiamond success and message is "
											+ message);
									MapTool mapobj = new MapTool();
									mapobj.setCmd(pay_diamond_success_ret);
									NativeOut.onCallNativeFunction(mapobj.getJsonstr());
								} else if (code == -2) {
									Log.d(TAG, "payDiamond failed and message is "
											+ message);
									returnFailedInfor(message, pay_diamond_failed_ret);
								} else if (code == -1) {
									Log.d(TAG, "payDiamond cancel and message is "
											+ message);
									MapTool mapobj = new MapTool();
									mapobj.setCmd(pay_diamond_back_ret);
									NativeOut.onCallNativeFunction(mapobj.getJsonstr());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onCancel(String message) {
							MapTool mapobj = new MapTool();
							try {
								// Cancellation here reports buy_back_ret, the command pay uses,
								// while code -1 in onComplete reports pay_diamond_back_ret.
								mapobj.setCmd(buy_back_ret);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							NativeOut.onCallNativeFunction(mapobj.getJsonstr());
						}
					});
		} else {
			// Any gameId other than -1, including 0 or other negative values, is passed to the SDK
			// as it is.
			AlriTra.payDiamond(diamonId, diamondCount, diamondName, diamondPrice,
					appInfo, gameId, showSuccessDialog, new PurchaseListener() {
						@Override
						public void onSuccess(String message) {
							Log.d(TAG, "payDiamond success and message is " + message);
							parseMessageWithConsumemo(message, pay_diamond_success_ret);
						}

						@Override
						public void onPayInitiated(String message) {
							parseMessageWithConsumemo(message, pay_processing_ret);
						}

						@Override
						public void onPayInProcess(String message) {
							parseMessageWithConsumemo( message, pay_process_timeout);
						}

						@Override
						public void onFail(String message) {
							parseMessageWithConsumemo(message, pay_diamond_failed_ret);
						}

						@Override
						public void onComplete(int code, String message) {
							try {
								// Mirrors the code mapping of the gameId -1 branch above.
								if (code == 0) {
									Log.d(TAG, "payDiamond success and message is "
											+ message);
									MapTool mapobj = new MapTool();
									mapobj.setCmd(pay_diamond_success_ret);
									NativeOut.onCallNativeFunction(mapobj.getJsonstr());
								} else if (code == -2) {
									Log.d(TAG, "payDiamond failed and message is "
											+ message);
									returnFailedInfor(message, pay_diamond_failed_ret);
								} else if (code == -1) {
									Log.d(TAG, "payDiamond cancel and message is "
											+ message);
									MapTool mapobj = new MapTool();
									mapobj.setCmd(pay_diamond_back_ret);
									NativeOut.onCallNativeFunction(mapobj.getJsonstr());
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onCancel(String message) {
							MapTool mapobj = new MapTool();
							try {
								mapobj.setCmd(buy_back_ret);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							NativeOut.onCallNativeFunction(mapobj.getJsonstr());
						}
					});
		}
	}

	/**
	 * Spends diamonds on a product. Unlike the payment flows, its callbacks use
	 * parseMessageWithoutComsumemo, which reads fields straight from "result" as integers and
	 * strings, with no consumemo level.
	 */
	public void consumeDiamond(String prodId, String prodName,
			String prodCount, String prodPrice, String appInfo, int gameId) {
		if(gameId == -1) {
			AlriTra.consumeDiamond(prodId, prodName, prodCount, prodPrice,
					appInfo, new PurchaseListener() {
	
						@Override
						public void onSuccess(String message) {
							parseMessageWithoutComsumemo(message, consume_diamond_success_ret);
						}
	
						@Override
						public void onPayInitiated(String message) {
							parseMessageWithoutComsumemo(message, pay_processing_ret);
						}
	
						@Override
						public void onPayInProcess(String message) {
							parseMessageWithoutComsumemo(message, pay_process_timeout);
						}
	
						@Override
						public void onFail(String message) {
							parseMessageWithoutComsumemo(message, consume_diamond_failed_ret);
						}
	
						@Override
						public void onComplete(int code, String message) {
							try {
								// Code 0 parses the full payload into consume_diamond_success_ret;
								// every non-zero code, not only -2, is reported as
								// consume_diamond_failed_ret, so a code of -1 also arrives as a
								// failure.
								if (code == 0) {
									Log.d(TAG, "consumeDiamond success and message is "
											+ message);
									parseMessageWithoutComsumemo(message, consume_diamond_success_ret);
								} else {
									Log.d(TAG, "payDiamond failed and message is "
											+ message);
									returnFailedInfor(message, consume_diamond_failed_ret);
								}
							} catch (Exception e) {
								// The catch takes any Exception, so a failing parse or report only
								// prints a stack trace and the native side may get no message.
								e.printStackTrace();
							}
	
						}
						
						@Override
						public void onCancel(String message) {
							// Cancellation through this callback reports the generic buy_back_ret,
							// not a consume-specific command.
							MapTool mapobj = new MapTool();
							try {
								mapobj.setCmd(buy_back_ret);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							NativeOut.onCallNativeFunction(mapobj.getJsonstr());
						}
					});
		} else {
			// Same listener as the gameId -1 branch; only the SDK overload differs.
			AlriTra.consumeDiamond(prodId, prodName, prodCount, prodPrice,
					appInfo, gameId, new PurchaseListener() {
	
						@Override
						public void onSuccess(String message) {
							parseMessageWithoutComsumemo(message, consume_diamond_success_ret);
						}
	
						@Override
						public void onPayInitiated(String message) {
							parseMessageWithoutComsumemo(message, pay_processing_ret);
						}
	
						@Override
						public void onPayInProcess(String message) {
							parseMessageWithoutComsumemo(message, pay_process_timeout);
						}
	
						@Override
						public void onFail(String message) {
							parseMessageWithoutComsumemo(message, consume_diamond_failed_ret);
						}
	
						@Override
						public void onComplete(int code, String message) {
							try {
								// Same mapping as above: 0 parses the payload and any other code
								// is a failure.
								if (code == 0) {
									Log.d(TAG, "consumeDiamond success and message is "
											+ message);
									parseMessageWithoutComsumemo(message, consume_diamond_success_ret);
								} else {
									Log.d(TAG, "payDiamond failed and message is "
											+ message);
									returnFailedInfor(message, consume_diamond_failed_ret);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
	
						}
						
						@Override
						public void onCancel(String message) {
							MapTool mapobj = new MapTool();
							try {
								mapobj.setCmd(buy_back_ret);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							NativeOut.onCallNativeFunction(mapobj.getJsonstr());
						}
					});
		}
	}

	/**
	 * Single-product purchase whose listener receives only a product id. Each message therefore
	 * carries just the command and "prodId" rather than a parsed payload.
	 */
	public void buyDanJiProds(String prodId, String prodName, String prodPrice,
			int gameId) {
		if(gameId == -1) {
			AlriTra.buyDanJiProds(prodId, prodName, prodPrice,
					new DanjiPurchaseListener() {
						@Override
						public void onSuccess(String prodId) {
							// Each outcome builds one message holding the product id; a failure
							// while building or sending it is caught and only printed.
							MapTool mapobj = new MapTool();
							try {
								mapobj.setCmd(buy_danji_product_success_ret);
								mapobj.set("prodId", prodId);
								NativeOut.onCallNativeFunction(mapobj.getJsonstr());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
	
						@Override
						public void onFail(String prodId) {
							MapTool mapobj = new MapTool();
							try {
								mapobj.setCmd(buy_danji_product_failed_ret);
								mapobj.set("prodId", prodId);
								NativeOut.onCallNativeFunction(mapobj.getJsonstr());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
	
						@Override
						public void onCancel(String prodId) {
							// Only the cancel path is logged in this listener; success and failure
							// send without a log line.
							Log.d(TAG, "buy danji prod java onCancel and message is "
									+ prodId);
							MapTool mapobj = new MapTool();
							try {
								mapobj.setCmd(buy_danji_product_cancel_ret);
								mapobj.set("prodId", prodId);
								NativeOut.onCallNativeFunction(mapobj.getJsonstr());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		} else {
			// Same three outcomes and commands as the branch above, with gameId passed to the SDK.
			AlriTra.buyDanJiProds(prodId, prodName, prodPrice,
					gameId, new DanjiPurchaseListener() {
						
						@Override
						public void onSuccess(String prodId) {
							MapTool mapobj = new MapTool();
							try {
								mapobj.setCmd(buy_danji_product_success_ret);
								mapobj.set("prodId", prodId);
								NativeOut.onCallNativeFunction(mapobj.getJsonstr());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onFail(String prodId) {
							MapTool mapobj = new MapTool();
							try {
								mapobj.setCmd(buy_danji_product_failed_ret);
								mapobj.set("prodId", prodId);
								NativeOut.onCallNativeFunction(mapobj.getJsonstr());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						@Override
						public void onCancel(String prodId) {
							Log.d(TAG, "buy danji prod java onCancel and message is "
									+ prodId);
							MapTool mapobj = new MapTool();
							try {
								mapobj.setCmd(buy_danji_product_cancel_ret);
								mapobj.set("prodId", prodId);
								NativeOut.onCallNativeFunction(mapobj.getJsonstr());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
		}
	}
	
	/**
	 * Buys coins directly with a payment. Its callbacks use parseMessageWithConsumemo like pay,
	 * and the gameId rule matches the other flows.
	 */
	public void buyCoinDirect(String prodId, String prodName, String prodCount, String prodPrice, String appInfo, int gameId) {
		if(gameId == -1) {
			AlriTra.buyCoinDirect(prodId, prodName, prodCount, prodPrice, appInfo, 
					new PurchaseListener() {

				@Override
				public void onSuccess(String message) {
					parseMessageWithConsumemo(message, buy_coin_direct_success_ret);
				}

				@Override
				public void onPayInitiated(String message) {
					parseMessageWithConsumemo(message, pay_processing_ret);
				}

				@Override
				public void onPayInProcess(String message) {
					// 扣费查询超时，请重试
					parseMessageWithConsumemo(message, pay_process_timeout);
				}

				@Override
				public void onFail(String message) {
					// 定费支付失败，请重试
					parseMessageWithConsumemo(message, buy_coin_direct_failed_ret);
				}

				@Override
				public void onComplete(final int code, String message) {
					try {
						// Unlike pay, code 0 sends a fully parsed buy_coin_direct_success_ret
						// rather than a bare command. Every non-zero code, -1 included, goes
						// through returnFailedInfor as buy_coin_direct_failed_ret.
						if (code == 0) {
							Log.d(TAG, "buyCoinDirect success and message is " + message);
							parseMessageWithConsumemo(message, buy_coin_direct_success_ret);							
						} else {
							Log.d(TAG, "payDiamond failed and message is " + message);
							returnFailedInfor(message, buy_coin_direct_failed_ret);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onCancel(String message) {
					// 取消了定费支付
					MapTool mapobj = new MapTool();
					try {
						// Cancellation reports the generic buy_back_ret; the send sits outside the
						// try, so it happens even if setCmd throws.
						mapobj.setCmd(buy_back_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					NativeOut.onCallNativeFunction(mapobj.getJsonstr());
				}
			});
		} else {
			AlriTra.buyCoinDirect(prodId, prodName, prodCount, prodPrice, appInfo,
					gameId, new PurchaseListener() {

				@Override
				public void onSuccess(String message) {
					parseMessageWithConsumemo(message, buy_coin_direct_success_ret);
				}

				@Override
				public void onPayInitiated(String message) {
					parseMessageWithConsumemo(message, pay_processing_ret);
				}

				@Override
				public void onPayInProcess(String message) {
					// 扣费查询超时，请重试
					parseMessageWithConsumemo(message, pay_process_timeout);
				}

				@Override
				public void onFail(String message) {
					// 定费支付失败，请重试
					parseMessageWithConsumemo(message, buy_coin_direct_failed_ret);
				}

				@Override
				public void onComplete(final int code, String message) {
					try {
						// Mirrors the code mapping of the gameId -1 branch above.
						if (code == 0) {
							Log.d(TAG, "buyCoinDirect success and message is " + message);
							parseMessageWithConsumemo(message, buy_coin_direct_success_ret);							
						} else {
							Log.d(TAG, "payDiamond failed and message is " + message);
							returnFailedInfor(message, buy_coin_direct_failed_ret);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				public void onCancel(String message) {
					// 取消了定费支付
					MapTool mapobj = new MapTool();
					try {
						// Same cancel handling as the gameId -1 branch.
						mapobj.setCmd(buy_back_ret);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					NativeOut.onCallNativeFunction(mapobj.getJsonstr());
				}
			});
		}
	}

	// 老版本消耗道具回调
	public final void parseMessageWithoutComsumemo(String message, nativeOutProtocol cmd) {
		// Logs the raw payload together with the command, so each native message can be matched to
		// the SDK text that produced it.
		Log.d(TAG, "parseOldMessage message = " + message + "  paramCmd = "
				+ cmd);
		try {
			JSONObject json = Http.parseJson(message);
			// A missing or non-object "result" throws JSONException, caught at the end, so nothing
			// is sent for that callback.
			JSONObject result = json.getJSONObject("result");
			// Absent keys keep these defaults: empty strings, 0 for the numeric fields and
			// "alipay" for payType. Example: result {"orderId":"A1","leftCoin":5} yields orderId
			// "A1", leftCoin 5, prodCount 0, appInfo "" and payType "alipay".
			String orderId = "";
			int leftCoin = 0;
			String appInfo = "";
			String time = "";
			int userId = 0;
			int prodCount = 0;
			String clientId = "";
			int prodPrice = 0;
			String prodId = "";
			int appId = 0;
			int consumeCoin = 0;
			String payType = "alipay";
			if (result.has("orderId")) {
				orderId = result.getString("orderId");
			}
			if (result.has("leftCoin")) {
				// A getInt or getString failure throws JSONException, which drops the whole
				// message, not just this one field.
				leftCoin = result.getInt("leftCoin");
			}
			if (result.has("appInfo")) {
				appInfo = result.getString("appInfo");
			}
			if (result.has("time")) {
				time = result.getString("time");
			}
			if (result.has("userId")) {
				userId = result.getInt("userId");
			}
			if (result.has("prodCount")) {
				prodCount = result.getInt("prodCount");
			}
			if (result.has("clientId")) {
				clientId = result.getString("clientId");
			}
			if (result.has("prodPrice")) {
				prodPrice = result.getInt("prodPrice");
			}
			if (result.has("prodId")) {
				prodId = result.getString("prodId");
			}
			if (result.has("appId")) {
				appId = result.getInt("appId");
			}
			if (result.has("consumeCoin")) {
				consumeCoin = result.getInt("consumeCoin");
			}
			if (result.has("payType")) {
				payType = result.getString("payType");
			}

			// Once parsing gets this far, all twelve fields are written, present or defaulted, so
			// the native side always receives every key.
			MapTool mapobj = new MapTool();
			mapobj.setCmd(cmd);
			mapobj.set("orderId", orderId);
			mapobj.set("leftCoin", leftCoin);
			mapobj.set("appInfo", appInfo);
			mapobj.set("time", time);
			mapobj.set("userId", userId);
			mapobj.set("prodCount", prodCount);
			mapobj.set("clientId", clientId);
			mapobj.set("prodPrice", prodPrice);
			mapobj.set("prodId", prodId);
			mapobj.set("appId", appId);
			mapobj.set("consumeCoin", consumeCoin);
			mapobj.set("payType", payType);
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 新版本支付回调
	public final void parseMessageWithConsumemo(String message, nativeOutProtocol cmd) {
		// Builds a message in two layers: status, info, content and tips come from "result", then
		// thirteen order fields come from its consumemo object when present. Unlike the older
		// helper, every order field is read with getString and sent as a string.
		Log.d(TAG, "parseNewMessage message = " + message + "  paramCmd = " + cmd);
		try {
			MapTool mapobj = new MapTool();
			// The command is set before parsing, but the send is the last step in the try, so
			// nothing goes out unless all parsing succeeds.
			mapobj.setCmd(cmd);

			JSONObject json = Http.parseJson(message);
			JSONObject statusResultjson = json.getJSONObject("result");

			// status falls back to -1 when absent, while the three text fields fall back to empty
			// strings.
			int status = -1;
			String info = "";
			String content = "";
			String tips = "";
			if (statusResultjson.has("status")) {
				status = statusResultjson.getInt("status");
			}
			if (statusResultjson.has("info")) {
				info = statusResultjson.getString("info");
			}
			if (statusResultjson.has("content")) {
				content = statusResultjson.getString("content");
			}
			if (statusResultjson.has("tips")) {
				tips = statusResultjson.getString("tips");
			}

			mapobj.set("status", status);
			mapobj.set("info", info);
			mapobj.set("content", content);
			mapobj.set("tips", tips);

			// Falls back to the result object itself when there is no consumemo, so flat and
			// nested payloads both work. Example:
			// {"result":{"status":1,"consumemo":{"orderId":"A1"}}} gives status 1, orderId "A1",
			// info "" and payType "alipay".
			JSONObject consumejson = statusResultjson;
			if (statusResultjson.has("consumemo")) {
				consumejson = statusResultjson.getJSONObject("consumemo");
			}

			String orderId = "";
			String leftCoin = "";
			// The only field left null when absent, unlike the empty-string default the older
			// helper uses; that null is what MapTool.set receives.
			String appInfo = null;
			String time = "";
			String userId = "";
			String prodCount = "";
			String clientId = "";
			String prodPrice = "";
			String prodId = "";
			String appId = "";
			String consumeCoin = "";
			String payType = "alipay";
			String prodName = "";
			
			if (consumejson.has("orderId")) {
				orderId = consumejson.getString("orderId");
			}
			if (consumejson.has("leftCoin")) {
				leftCoin = consumejson.getString("leftCoin");
			}
			if (consumejson.has("appInfo")) {
				appInfo = consumejson.getString("appInfo");
			}
			if (consumejson.has("time")) {
				time = consumejson.getString("time");
			}
			if (consumejson.has("userId")) {
				userId = consumejson.getString("userId");
			}
			if (consumejson.has("prodCount")) {
				prodCount = consumejson.getString("prodCount");
			}
			if (consumejson.has("clientId")) {
				clientId = consumejson.getString("clientId");
			}
			if (consumejson.has("prodPrice")) {
				prodPrice = consumejson.getString("prodPrice");
			}
			if (consumejson.has("prodId")) {
				prodId = consumejson.getString("prodId");
			}
			if (consumejson.has("appId")) {
				appId = consumejson.getString("appId");
			}
			if (consumejson.has("consumeCoin")) {
				consumeCoin = consumejson.getString("consumeCoin");
			}
			if (consumejson.has("payType")) {
				payType = consumejson.getString("payType");
			}
			if (consumejson.has("prodName")) {
				prodName = consumejson.getString("prodName");
			}

			// Every order field is written whether it was read or defaulted, and prodName appears
			// only in messages from this helper.
			mapobj.set("orderId", orderId);
			mapobj.set("leftCoin", leftCoin);
			mapobj.set("appInfo", appInfo);
			mapobj.set("time", time);
			mapobj.set("userId", userId);
			mapobj.set("prodCount", prodCount);
			mapobj.set("clientId", clientId);
			mapobj.set("prodPrice", prodPrice);
			mapobj.set("prodId", prodId);
			mapobj.set("appId", appId);
			mapobj.set("consumeCoin", consumeCoin);
			mapobj.set("payType", payType);
			mapobj.set("prodName", prodName);
			NativeOut.onCallNativeFunction(mapobj.getJsonstr());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
