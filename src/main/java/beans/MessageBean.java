package beans;

import java.io.Serializable;

/**
 * A message of a topic.
 */
public class MessageBean implements Serializable {
}
