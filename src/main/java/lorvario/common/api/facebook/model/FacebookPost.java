/*
 * Post data whose non-null public fields FacebookApiImpl sends as request parameters named after
 * the fields, so each field name is the parameter name sent and unset fields are left out.
 */
package lorvario.common.api.facebook.model;

import java.util.Date;

import lorvario.util.lang.AbstractEntity;

public class FacebookPost extends AbstractEntity {

	private static final long serialVersionUID = 7629848392594533786L;

	public String id;
	public String application;
	public String caption;
	public String object_id;
	public String picture;
	public String type;
	public String message;
	public String description;
	public String icon;
	public String name;
	public String link;
	public String place;
	public Integer shares;
	public Date created_time;
	public Date updated_time;
	public String source;

}
