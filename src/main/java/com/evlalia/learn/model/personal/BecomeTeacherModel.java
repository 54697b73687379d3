/*
 * Empty NetWorkModel subclass that adds no requests of its own.
 */
package com.evlalia.learn.model.personal;

import com.evlalia.learn.model.NetWorkModel;

public class BecomeTeacherModel extends NetWorkModel{
}
