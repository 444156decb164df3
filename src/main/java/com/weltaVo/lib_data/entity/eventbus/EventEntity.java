/*
 * Immutable event: a numeric code plus optional data and tag. The shorter constructors delegate to
 * the full one and pass null for whatever is omitted.
 */
package com.weltaVo.lib_data.entity.eventbus;

/** EventBus 事件 */
public class EventEntity {
    private final int code;
    private final Object data;
    private final Object tag;

    public EventEntity(int code) {
        this(code, null, null);
    }

    public EventEntity(int code, Object data) {
        this(code, data, null);
    }

    public EventEntity(int code, Object data, Object tag) {
        this.code = code;
        this.data = data;
        this.tag = tag;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public Object getTag() {
        return tag;
    }
}
