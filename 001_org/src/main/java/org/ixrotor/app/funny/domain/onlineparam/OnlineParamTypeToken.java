package org.ixrotor.app.funny.domain.onlineparam;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 批量解析在线参数列表的类型
 *
 */
class OnlineParamTypeToken extends TypeToken<List<OnlineParam>> {

}
