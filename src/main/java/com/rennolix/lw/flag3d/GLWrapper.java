/*
 * Wraps a GL instance and returns the object to use in its place.
 */
package com.rennolix.lw.flag3d;

import javax.microedition.khronos.opengles.GL;

interface GLWrapper {
	GL wrap(GL gl);
}
