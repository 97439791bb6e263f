/*
 * Suspend lambda that performs one of four requests chosen by variant. Variant 0 follows, 1 gets a
 * document download, 2 gets an access token, and 3 unfollows. invoke always builds a fresh
 * instance through create and runs its body immediately. Each body executes the request without
 * suspending and passes the response to DataHub.unwrapResponse with a label. Variants 0 and 3
 * discard the unwrapped value and return Unit, while 1 and 2 return it. The hub field is copied
 * into each new instance but not read by the bodies.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SocialActionCoroutine extends SuspendLambda implements Function2 {
    // Selects which request this coroutine performs.
    public final int variant;
    public final int id;
    public final String name;
    public final DataHub hub;

    /**
     * The two constructors take the same values in different orders and set the same fields.
     */
    public SocialActionCoroutine(int id, String name, DataHub hub, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.id = id;
        this.name = name;
        this.hub = hub;
    }

    /**
     * create uses this order for variants 0 and 3 and the other one for 1 and 2, with identical
     * results.
     */
    public SocialActionCoroutine(String name, int id, DataHub hub, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.name = name;
        this.id = id;
        this.hub = hub;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new SocialActionCoroutine(this.name, this.id, this.hub, continuation, 0);
            case 1:
                return new SocialActionCoroutine(this.id, this.name, this.hub, continuation, 1);
            case 2:
                return new SocialActionCoroutine(this.id, this.name, this.hub, continuation, 2);
            default:
                return new SocialActionCoroutine(this.name, this.id, this.hub, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int variant = this.variant;
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        // Every branch does the same thing. The scope only reaches create, which ignores it.
        switch (variant) {
            case 0:
                return ((SocialActionCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 1:
                return ((SocialActionCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2:
                return ((SocialActionCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((SocialActionCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.variant;
        // Default type used when name is "PODCASTS" in any letter case.
        String type = "podcast";
        int id = this.id;
        String name = this.name;
        switch (variant) {
            case 0: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                int stability = ApiRequest.stability;
                // "MAGAZINES" in any case maps to "publication_user", "PODCASTS" keeps "podcast",
                // and any other name sends an empty type. For example, "Magazines" gives
                // publication_user.
                if (name.equalsIgnoreCase("MAGAZINES")) {
                    type = "publication_user";
                } else if (!name.equalsIgnoreCase("PODCASTS")) {
                    type = "";
                }
                RequestBuilder request = new ApiRequest("follow", Void.class, false);
                // The value comes first and the parameter name second in every addParam call here.
                request.addParam(type, "type");
                request.addParam(id, "id");
                // The request runs inside this body with no suspension point, so
                // COROUTINE_SUSPENDED is never returned.
                ApiResponse response = ApiCall.post(request).execute();
                // Calling getClass throws NullPointerException if execute returned null.
                response.getClass();
                DataHub.unwrapResponse(response, "Follow Magazine Post");
                return Unit.INSTANCE;
            }
            case 1: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                RequestBuilder request = new ApiRequest("documents/download", PdfFile.class, false);
                request.addParam(id, "document_id");
                // In this variant, name carries the token, not a category.
                request.addParam(name, "token");
                ApiResponse response = ApiCall.get(request).execute();
                response.getClass();
                return DataHub.unwrapResponse(response, "Document Download Get");
            }
            case 2: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                // Here id and name are both passed to accessTokenRequest.
                ApiResponse response = ApiCall.get(ApiRequest.accessTokenRequest(id, name)).execute();
                response.getClass();
                return DataHub.unwrapResponse(response, "Epub Access Token Get");
            }
            default: {
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultUtils.throwOnFailure(result);
                int stability = ApiRequest.stability;
                if (name.equalsIgnoreCase("MAGAZINES")) {
                    type = "publication_user";
                } else if (!name.equalsIgnoreCase("PODCASTS")) {
                    type = "";
                }
                RequestBuilder request = new ApiRequest("follow", Void.class, false);
                request.addParam(type, "type");
                request.addParam(id, "id");
                // Same type mapping and parameters as variant 0, but sent as a delete.
                ApiResponse response = ApiCall.delete(request).execute();
                response.getClass();
                DataHub.unwrapResponse(response, "Unfollow Magazine Delete");
                return Unit.INSTANCE;
            }
        }
    }
}
