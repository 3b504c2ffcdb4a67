package com.taldevo.signal.model;

/**
 * Answer of the /push mute, reply, sendMessage and dismiss endpoints. No caller reads a field of
 * it.
 */
public class GenericResponse {
}
