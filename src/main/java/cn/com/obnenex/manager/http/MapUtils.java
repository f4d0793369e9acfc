/*
 * Collects string request parameters in a HashMap; getParameters returns that same map, so later
 * puts show through.
 */
package cn.com.obnenex.manager.http;

import java.util.HashMap;
import java.util.Map;

public class MapUtils {

	private final Map<String, String> infos = new HashMap<String, String>();

	public void putParameter(String key ,String value){
		infos.put(key,value);
	}

	public Map<String, String> getParameters(){
		return infos;
	}
}
