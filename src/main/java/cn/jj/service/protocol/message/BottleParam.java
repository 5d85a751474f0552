package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The same bottle under the name that the island screen uses. */
public class BottleParam extends HematinicBottle implements Serializable {

}
