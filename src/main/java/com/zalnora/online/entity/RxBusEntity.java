/*
 * Immutable event value. Receivers should switch on type and cast entity only for types that carry
 * one, since the one-argument constructor leaves it null.
 */
package com.zalnora.online.entity;

/**
 * Event sent through RxBus: a type string and an optional payload, null when not given.
 */
public class RxBusEntity {
    private String type;
    private Object entity;

    public RxBusEntity(String type) {
        this.type = type;
    }

    public RxBusEntity(String type, Object entity) {
        this.type = type;
        this.entity = entity;
    }

    public String getType() {
        return type;
    }

    public Object getEntity() {
        return entity;
    }
}
