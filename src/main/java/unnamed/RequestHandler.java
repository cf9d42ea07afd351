package unnamed;

/**
 * Starts work that completes a future through the context it is given; may return a tag.
 */
public interface RequestHandler {
    Object attach(RequestContext context) throws Exception;
}
