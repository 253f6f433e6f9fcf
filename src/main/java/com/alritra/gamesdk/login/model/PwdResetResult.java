package com.alritra.gamesdk.login.model;

/**
 * Gson model of the set-password reply {"result":{"code","info"}}: the verify-code reply's shape.
 */
public class PwdResetResult extends VerifyCodeModel {
}
