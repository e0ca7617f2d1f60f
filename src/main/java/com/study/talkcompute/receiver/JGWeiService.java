/*
 * Subclasses JPush's JCommonService with no members, inheriting all its behavior.
 */
package com.study.talkcompute.receiver;

import cn.jpush.android.service.JCommonService;

public class JGWeiService extends JCommonService {
}
