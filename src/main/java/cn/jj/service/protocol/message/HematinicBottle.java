package cn.jj.service.protocol.message;

import java.io.Serializable;

/** The same bottle under the name that the wildcard and PK tables use. */
public class HematinicBottle extends Hematinic implements Serializable {

}
