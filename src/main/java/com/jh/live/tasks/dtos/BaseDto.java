package com.jh.live.tasks.dtos;

import java.io.Serializable;

/**
 * Base of the live DTOs that carry their own success fields.
 */
public class BaseDto implements Serializable {
}
