/*
 * Subclasses the Getui PushService without adding any behaviour.
 */
package com.obnedex.pbk.service;

import com.igexin.sdk.PushService;

public class GetuiPushService extends PushService {
}
