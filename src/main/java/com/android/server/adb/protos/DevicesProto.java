package com.android.server.adb.protos;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DevicesProto {

    public enum ConnectionState implements ProtocolMessageEnum {
        ANY(0),
        CONNECTING(1),
        AUTHORIZING(2),
        UNAUTHORIZED(3),
        NOPERMISSION(4),
        DETACHED(5),
        OFFLINE(6),
        BOOTLOADER(7),
        DEVICE(8),
        HOST(9),
        RECOVERY(10),
        SIDELOAD(11),
        RESCUE(12),
        UNRECOGNIZED(-1);

        private final int value;
        public static final int ANY_VALUE = 0;
        public static final int CONNECTING_VALUE = 1;
        public static final int AUTHORIZING_VALUE = 2;
        public static final int UNAUTHORIZED_VALUE = 3;
        public static final int NOPERMISSION_VALUE = 4;
        public static final int DETACHED_VALUE = 5;
        public static final int OFFLINE_VALUE = 6;
        public static final int BOOTLOADER_VALUE = 7;
        public static final int DEVICE_VALUE = 8;
        public static final int HOST_VALUE = 9;
        public static final int RECOVERY_VALUE = 10;
        public static final int SIDELOAD_VALUE = 11;
        public static final int RESCUE_VALUE = 12;
        private static final Internal.EnumLiteMap<ConnectionState> internalValueMap =
            new Internal.EnumLiteMap<ConnectionState>() {
                public ConnectionState findValueByNumber(int number) {
                    return ConnectionState.forNumber(number);
                }
            };
        private static final ConnectionState[] values;

        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            } else {
                return this.value;
            }
        }

        @Deprecated
        public static ConnectionState valueOf(int value) {
            return forNumber(value);
        }

        public static ConnectionState forNumber(int value) {
            switch(value) {
            case 0:
                return ANY;
            case 1:
                return CONNECTING;
            case 2:
                return AUTHORIZING;
            case 3:
                return UNAUTHORIZED;
            case 4:
                return NOPERMISSION;
            case 5:
                return DETACHED;
            case 6:
                return OFFLINE;
            case 7:
                return BOOTLOADER;
            case 8:
                return DEVICE;
            case 9:
                return HOST;
            case 10:
                return RECOVERY;
            case 11:
                return SIDELOAD;
            case 12:
                return RESCUE;
            default:
                return null;
            }
        }

        public static Internal.EnumLiteMap<ConnectionState> internalGetValueMap() {
            return internalValueMap;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this == UNRECOGNIZED) {
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            } else {
                return getDescriptor().getValues().get(this.ordinal());
            }
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return DevicesProto.getDescriptor().getEnumTypes().get(0);
        }

        public static ConnectionState valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return desc.getIndex() == -1 ? UNRECOGNIZED : values[desc.getIndex()];
            }
        }

        private ConnectionState(int value) {
            this.value = value;
        }

        static {
            values = values();
        }
    }

    public enum ConnectionType implements ProtocolMessageEnum {
        UNKNOWN(0),
        USB(1),
        SOCKET(2),
        UNRECOGNIZED(-1);

        private final int value;
        public static final int UNKNOWN_VALUE = 0;
        public static final int USB_VALUE = 1;
        public static final int SOCKET_VALUE = 2;
        private static final Internal.EnumLiteMap<ConnectionType> internalValueMap =
            new Internal.EnumLiteMap<ConnectionType>() {
                public ConnectionType findValueByNumber(int number) {
                    return ConnectionType.forNumber(number);
                }
        };
        private static final ConnectionType[] values;

        public final int getNumber() {
            if (this == UNRECOGNIZED) {
                throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
            } else {
                return this.value;
            }
        }

        @Deprecated
        public static ConnectionType valueOf(int value) {
            return forNumber(value);
        }

        public static ConnectionType forNumber(int value) {
            switch(value) {
            case 0:
                return UNKNOWN;
            case 1:
                return USB;
            case 2:
                return SOCKET;
            default:
                return null;
            }
        }

        public static Internal.EnumLiteMap<ConnectionType> internalGetValueMap() {
            return internalValueMap;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            if (this == UNRECOGNIZED) {
                throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
            } else {
                return getDescriptor().getValues().get(this.ordinal());
            }
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return DevicesProto.getDescriptor().getEnumTypes().get(1);
        }

        public static ConnectionType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else {
                return desc.getIndex() == -1 ? UNRECOGNIZED : values[desc.getIndex()];
            }
        }

        private ConnectionType(int value) {
            this.value = value;
        }

        static {
            values = values();
        }

        }

    private static final Descriptors.Descriptor internal_static_adb_proto_Device_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_adb_proto_Device_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_adb_proto_Devices_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_adb_proto_Devices_fieldAccessorTable ;
    // Serialized descriptor of devices.proto
    private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                new String[]{
                    "\n\u001csrc/main/proto/devices.proto\u0012\tadb.proto\"\u00ff\u0001\n"
                        +"\u0006Device\u0012\u000e\n\u0006serial\u0018\u0001 \u0001(\t\u0012)\n"
                        +"\u0005state\u0018\u0002 \u0001(\u000e2\u001a.adb.proto.ConnectionState"
                        +"\u0012\u0013\n\u000bbus_address\u0018\u0003 \u0001(\t\u0012\u000f\n"
                        +"\u0007product\u0018\u0004 \u0001(\t\u0012\r\n\u0005model\u0018\u0005 \u0001(\t"
                        +"\u0012\u000e\n\u0006device\u0018\u0006 \u0001(\t\u00122\n\u000fconnection_"
                        +"type\u0018\u0007 \u0001(\u000e2\u0019.adb.proto.ConnectionType\u0012\u0018"
                        +"\n\u0010negotiated_speed\u0018\b \u0001(\u0003\u0012\u0011\n"
                        +"\tmax_speed\u0018\t \u0001(\u0003\u0012\u0014\n\ftransport_id\u0018\n \u0001(\u0003"
                        +"\",\n\u0007Devices\u0012!\n\u0006device\u0018\u0001 \u0003(\u000b2\u0011"
                        +".adb.proto.Device*\u00c8\u0001\n\u000fConnectionState\u0012\u0007\n\u0003ANY\u0010\u0000\u0012"
                        +"\u000e\n\nCONNECTING\u0010\u0001\u0012\u000f\n\u000bAUTHORIZING\u0010\u0002"
                        +"\u0012\u0010\n\fUNAUTHORIZED\u0010\u0003\u0012\u0010\n\fNOPERMISSION\u0010\u0004\u0012\f\n\b"
                        +"DETACHED\u0010\u0005\u0012\u000b\n\u0007OFFLINE\u0010\u0006\u0012\u000e\n\nBOO"
                        +"TLOADER\u0010\u0007\u0012\n\n\u0006DEVICE\u0010\b\u0012\b\n\u0004HOST\u0010\t\u0012\f\n\b"
                        +"RECOVERY\u0010\n\u0012\f\n\bSIDELOAD\u0010\u000b\u0012\n\n\u0006RESCUE\u0010\f*2\n\u000eCo"
                        +"nnectionType\u0012\u000b\n\u0007UNKNOWN\u0010\u0000\u0012\u0007\n\u0003"
                        +"USB\u0010\u0001\u0012\n\n\u0006SOCKET\u0010\u0002B-\n\u001dcom.android.server.adb.protosB\f"
                        +"DevicesProtob\u0006proto3"
                    }, new Descriptors.FileDescriptor[0]);

    public interface DeviceOrBuilder extends MessageOrBuilder {
        String getSerial();

        ByteString getSerialBytes();

        int getStateValue();

        ConnectionState getState();

        String getBusAddress();

        ByteString getBusAddressBytes();

        String getProduct();

        ByteString getProductBytes();

        String getModel();

        ByteString getModelBytes();

        String getDevice();

        ByteString getDeviceBytes();

        int getConnectionTypeValue();

        ConnectionType getConnectionType();

        long getNegotiatedSpeed();

        long getMaxSpeed();

        long getTransportId();
    }

    private DevicesProto() {}

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite)registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {}

    static {
        internal_static_adb_proto_Device_descriptor = getDescriptor().getMessageTypes().get(0);
        Descriptors.Descriptor messageDescriptor = internal_static_adb_proto_Device_descriptor;
        String[] fieldNames = new String[]{"Serial", "State", "BusAddress", "Product", "Model", "Device", "ConnectionType", "NegotiatedSpeed", "MaxSpeed", "TransportId"};
        internal_static_adb_proto_Device_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            messageDescriptor, fieldNames);

        internal_static_adb_proto_Devices_descriptor = getDescriptor().getMessageTypes().get(1);
        messageDescriptor = internal_static_adb_proto_Devices_descriptor;
        fieldNames = new String[]{"Device"};
        internal_static_adb_proto_Devices_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
            messageDescriptor, fieldNames);
    }

    public static final class Device extends GeneratedMessageV3 implements DeviceOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int SERIAL_FIELD_NUMBER = 1;
        private volatile Object serial_;
        public static final int STATE_FIELD_NUMBER = 2;
        private int state_;
        public static final int BUS_ADDRESS_FIELD_NUMBER = 3;
        private volatile Object busAddress_;
        public static final int PRODUCT_FIELD_NUMBER = 4;
        private volatile Object product_;
        public static final int MODEL_FIELD_NUMBER = 5;
        private volatile Object model_;
        public static final int DEVICE_FIELD_NUMBER = 6;
        private volatile Object device_;
        public static final int CONNECTION_TYPE_FIELD_NUMBER = 7;
        private int connectionType_;
        public static final int NEGOTIATED_SPEED_FIELD_NUMBER = 8;
        private long negotiatedSpeed_;
        public static final int MAX_SPEED_FIELD_NUMBER = 9;
        private long maxSpeed_;
        public static final int TRANSPORT_ID_FIELD_NUMBER = 10;
        private long transportId_;
        private byte memoizedIsInitialized;
        private static final Device DEFAULT_INSTANCE = new Device();
        private static final Parser<Device> PARSER = new AbstractParser<Device>() {
            public Device parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Device.Builder builder = Device.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };

        private Device(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.serial_ = "";
            this.state_ = 0;
            this.busAddress_ = "";
            this.product_ = "";
            this.model_ = "";
            this.device_ = "";
            this.connectionType_ = 0;
            this.negotiatedSpeed_ = 0L;
            this.maxSpeed_ = 0L;
            this.transportId_ = 0L;
            this.memoizedIsInitialized = -1;
        }

        private Device() {
            this.serial_ = "";
            this.state_ = 0;
            this.busAddress_ = "";
            this.product_ = "";
            this.model_ = "";
            this.device_ = "";
            this.connectionType_ = 0;
            this.negotiatedSpeed_ = 0L;
            this.maxSpeed_ = 0L;
            this.transportId_ = 0L;
            this.memoizedIsInitialized = -1;
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Device();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return DevicesProto.internal_static_adb_proto_Device_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DevicesProto.internal_static_adb_proto_Device_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    Device.class, Device.Builder.class);
        }

        public String getSerial() {
            Object ref = this.serial_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.serial_ = s;
                return s;
            }
        }

        public ByteString getSerialBytes() {
            Object ref = this.serial_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.serial_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public int getStateValue() {
            return this.state_;
        }

        public ConnectionState getState() {
            ConnectionState result = ConnectionState.forNumber(this.state_);
            return result == null ? ConnectionState.UNRECOGNIZED : result;
        }

        public String getBusAddress() {
            Object ref = this.busAddress_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.busAddress_ = s;
                return s;
            }
        }

        public ByteString getBusAddressBytes() {
            Object ref = this.busAddress_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.busAddress_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getProduct() {
            Object ref = this.product_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.product_ = s;
                return s;
            }
        }

        public ByteString getProductBytes() {
            Object ref = this.product_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.product_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getModel() {
            Object ref = this.model_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.model_ = s;
                return s;
            }
        }

        public ByteString getModelBytes() {
            Object ref = this.model_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.model_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public String getDevice() {
            Object ref = this.device_;
            if (ref instanceof String) {
                return (String)ref;
            } else {
                ByteString bs = (ByteString)ref;
                String s = bs.toStringUtf8();
                this.device_ = s;
                return s;
            }
        }

        public ByteString getDeviceBytes() {
            Object ref = this.device_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.device_ = b;
                return b;
            } else {
                return (ByteString)ref;
            }
        }

        public int getConnectionTypeValue() {
            return this.connectionType_;
        }

        public ConnectionType getConnectionType() {
            ConnectionType result = ConnectionType.forNumber(this.connectionType_);
            return result == null ? ConnectionType.UNRECOGNIZED : result;
        }

        public long getNegotiatedSpeed() {
            return this.negotiatedSpeed_;
        }

        public long getMaxSpeed() {
            return this.maxSpeed_;
        }

        public long getTransportId() {
            return this.transportId_;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (!GeneratedMessageV3.isStringEmpty(this.serial_)) {
                GeneratedMessageV3.writeString(output, 1, this.serial_);
            }

            if (this.state_ != ConnectionState.ANY.getNumber()) {
                output.writeEnum(2, this.state_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.busAddress_)) {
                GeneratedMessageV3.writeString(output, 3, this.busAddress_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.product_)) {
                GeneratedMessageV3.writeString(output, 4, this.product_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.model_)) {
                GeneratedMessageV3.writeString(output, 5, this.model_);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.device_)) {
                GeneratedMessageV3.writeString(output, 6, this.device_);
            }

            if (this.connectionType_ != ConnectionType.UNKNOWN.getNumber()) {
                output.writeEnum(7, this.connectionType_);
            }

            if (this.negotiatedSpeed_ != 0L) {
                output.writeInt64(8, this.negotiatedSpeed_);
            }

            if (this.maxSpeed_ != 0L) {
                output.writeInt64(9, this.maxSpeed_);
            }

            if (this.transportId_ != 0L) {
                output.writeInt64(10, this.transportId_);
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (!GeneratedMessageV3.isStringEmpty(this.serial_)) {
                    size += GeneratedMessageV3.computeStringSize(1, this.serial_);
                }

                if (this.state_ != ConnectionState.ANY.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(2, this.state_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.busAddress_)) {
                    size += GeneratedMessageV3.computeStringSize(3, this.busAddress_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.product_)) {
                    size += GeneratedMessageV3.computeStringSize(4, this.product_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.model_)) {
                    size += GeneratedMessageV3.computeStringSize(5, this.model_);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.device_)) {
                    size += GeneratedMessageV3.computeStringSize(6, this.device_);
                }

                if (this.connectionType_ != ConnectionType.UNKNOWN.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(7, this.connectionType_);
                }

                if (this.negotiatedSpeed_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(8, this.negotiatedSpeed_);
                }

                if (this.maxSpeed_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(9, this.maxSpeed_);
                }

                if (this.transportId_ != 0L) {
                    size += CodedOutputStream.computeInt64Size(10, this.transportId_);
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Device)) {
                return super.equals(obj);
            } else {
                Device other = (Device)obj;
                if (!this.getSerial().equals(other.getSerial())) {
                    return false;
                } else if (this.state_ != other.state_) {
                    return false;
                } else if (!this.getBusAddress().equals(other.getBusAddress())) {
                    return false;
                } else if (!this.getProduct().equals(other.getProduct())) {
                    return false;
                } else if (!this.getModel().equals(other.getModel())) {
                    return false;
                } else if (!this.getDevice().equals(other.getDevice())) {
                    return false;
                } else if (this.connectionType_ != other.connectionType_) {
                    return false;
                } else if (this.getNegotiatedSpeed() != other.getNegotiatedSpeed()) {
                    return false;
                } else if (this.getMaxSpeed() != other.getMaxSpeed()) {
                    return false;
                } else if (this.getTransportId() != other.getTransportId()) {
                    return false;
                } else {
                    return this.getUnknownFields().equals(other.getUnknownFields());
                }
            }
        }

        public int hashCode() {
            int hash;
            if (this.memoizedHashCode != 0) {
                hash = this.memoizedHashCode;
                return hash;
            } else {
                hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                hash = 37 * hash + 1;
                hash = 53 * hash + this.getSerial().hashCode();
                hash = 37 * hash + 2;
                hash = 53 * hash + this.state_;
                hash = 37 * hash + 3;
                hash = 53 * hash + this.getBusAddress().hashCode();
                hash = 37 * hash + 4;
                hash = 53 * hash + this.getProduct().hashCode();
                hash = 37 * hash + 5;
                hash = 53 * hash + this.getModel().hashCode();
                hash = 37 * hash + 6;
                hash = 53 * hash + this.getDevice().hashCode();
                hash = 37 * hash + 7;
                hash = 53 * hash + this.connectionType_;
                hash = 37 * hash + 8;
                hash = 53 * hash + Internal.hashLong(this.getNegotiatedSpeed());
                hash = 37 * hash + 9;
                hash = 53 * hash + Internal.hashLong(this.getMaxSpeed());
                hash = 37 * hash + 10;
                hash = 53 * hash + Internal.hashLong(this.getTransportId());
                hash = 29 * hash + this.getUnknownFields().hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static Device parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Device parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Device parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Device parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Device parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Device parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Device parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Device parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Device parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Device parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Device parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Device parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Device.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Device.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Device.Builder newBuilder(Device prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Device.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Device.Builder() : (new Device.Builder()).mergeFrom(this);
        }

        protected Device.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Device.Builder builder = new Device.Builder(parent);
            return builder;
        }

        public static Device getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Device> parser() {
            return PARSER;
        }

        public Parser<Device> getParserForType() {
            return PARSER;
        }

        public Device getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Device.Builder> implements DeviceOrBuilder {
            private int bitField0_;
            private Object serial_;
            private int state_;
            private Object busAddress_;
            private Object product_;
            private Object model_;
            private Object device_;
            private int connectionType_;
            private long negotiatedSpeed_;
            private long maxSpeed_;
            private long transportId_;

            public static final Descriptors.Descriptor getDescriptor() {
                return DevicesProto.internal_static_adb_proto_Device_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return DevicesProto.internal_static_adb_proto_Device_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                        Device.class, Device.Builder.class);
            }

            private Builder() {
                this.serial_ = "";
                this.state_ = 0;
                this.busAddress_ = "";
                this.product_ = "";
                this.model_ = "";
                this.device_ = "";
                this.connectionType_ = 0;
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.serial_ = "";
                this.state_ = 0;
                this.busAddress_ = "";
                this.product_ = "";
                this.model_ = "";
                this.device_ = "";
                this.connectionType_ = 0;
            }

            public Device.Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.serial_ = "";
                this.state_ = 0;
                this.busAddress_ = "";
                this.product_ = "";
                this.model_ = "";
                this.device_ = "";
                this.connectionType_ = 0;
                this.negotiatedSpeed_ = 0L;
                this.maxSpeed_ = 0L;
                this.transportId_ = 0L;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return DevicesProto.internal_static_adb_proto_Device_descriptor;
            }

            public Device getDefaultInstanceForType() {
                return Device.getDefaultInstance();
            }

            public Device build() {
                Device result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Device buildPartial() {
                Device result = new Device(this);
                if (this.bitField0_ != 0) {
                    this.buildPartial0(result);
                }

                this.onBuilt();
                return result;
            }

            private void buildPartial0(Device result) {
                int from_bitField0_ = this.bitField0_;
                if ((from_bitField0_ & 1) != 0) {
                    result.serial_ = this.serial_;
                }

                if ((from_bitField0_ & 2) != 0) {
                    result.state_ = this.state_;
                }

                if ((from_bitField0_ & 4) != 0) {
                    result.busAddress_ = this.busAddress_;
                }

                if ((from_bitField0_ & 8) != 0) {
                    result.product_ = this.product_;
                }

                if ((from_bitField0_ & 16) != 0) {
                    result.model_ = this.model_;
                }

                if ((from_bitField0_ & 32) != 0) {
                    result.device_ = this.device_;
                }

                if ((from_bitField0_ & 64) != 0) {
                    result.connectionType_ = this.connectionType_;
                }

                if ((from_bitField0_ & 128) != 0) {
                    result.negotiatedSpeed_ = this.negotiatedSpeed_;
                }

                if ((from_bitField0_ & 256) != 0) {
                    result.maxSpeed_ = this.maxSpeed_;
                }

                if ((from_bitField0_ & 512) != 0) {
                    result.transportId_ = this.transportId_;
                }

            }

            public Device.Builder mergeFrom(Message other) {
                if (other instanceof Device) {
                    return this.mergeFrom((Device)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Device.Builder mergeFrom(Device other) {
                if (other == Device.getDefaultInstance()) {
                    return this;
                } else {
                    if (!other.getSerial().isEmpty()) {
                        this.serial_ = other.serial_;
                        this.bitField0_ |= 1;
                        this.onChanged();
                    }

                    if (other.state_ != 0) {
                        this.setStateValue(other.getStateValue());
                    }

                    if (!other.getBusAddress().isEmpty()) {
                        this.busAddress_ = other.busAddress_;
                        this.bitField0_ |= 4;
                        this.onChanged();
                    }

                    if (!other.getProduct().isEmpty()) {
                        this.product_ = other.product_;
                        this.bitField0_ |= 8;
                        this.onChanged();
                    }

                    if (!other.getModel().isEmpty()) {
                        this.model_ = other.model_;
                        this.bitField0_ |= 16;
                        this.onChanged();
                    }

                    if (!other.getDevice().isEmpty()) {
                        this.device_ = other.device_;
                        this.bitField0_ |= 32;
                        this.onChanged();
                    }

                    if (other.connectionType_ != 0) {
                        this.setConnectionTypeValue(other.getConnectionTypeValue());
                    }

                    if (other.getNegotiatedSpeed() != 0L) {
                        this.setNegotiatedSpeed(other.getNegotiatedSpeed());
                    }

                    if (other.getMaxSpeed() != 0L) {
                        this.setMaxSpeed(other.getMaxSpeed());
                    }

                    if (other.getTransportId() != 0L) {
                        this.setTransportId(other.getTransportId());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Device.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                } else {
                    boolean done = false;

                    try {
                        while(!done) {
                            int tag = input.readTag();
                            switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                this.serial_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 1;
                                break;
                            case 16:
                                this.state_ = input.readEnum();
                                this.bitField0_ |= 2;
                                break;
                            case 26:
                                this.busAddress_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 4;
                                break;
                            case 34:
                                this.product_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 8;
                                break;
                            case 42:
                                this.model_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 16;
                                break;
                            case 50:
                                this.device_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 32;
                                break;
                            case 56:
                                this.connectionType_ = input.readEnum();
                                this.bitField0_ |= 64;
                                break;
                            case 64:
                                this.negotiatedSpeed_ = input.readInt64();
                                this.bitField0_ |= 128;
                                break;
                            case 72:
                                this.maxSpeed_ = input.readInt64();
                                this.bitField0_ |= 256;
                                break;
                            case 80:
                                this.transportId_ = input.readInt64();
                                this.bitField0_ |= 512;
                                break;
                            default:
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.unwrapIOException();
                    } finally {
                        this.onChanged();
                    }

                    return this;
                }
            }

            public String getSerial() {
                Object ref = this.serial_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.serial_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getSerialBytes() {
                Object ref = this.serial_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.serial_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Device.Builder setSerial(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.serial_ = value;
                    this.bitField0_ |= 1;
                    this.onChanged();
                    return this;
                }
            }

            public Device.Builder clearSerial() {
                this.serial_ = Device.getDefaultInstance().getSerial();
                this.bitField0_ &= -2;
                this.onChanged();
                return this;
            }

            public Device.Builder setSerialBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    Device.checkByteStringIsUtf8(value);
                    this.serial_ = value;
                    this.bitField0_ |= 1;
                    this.onChanged();
                    return this;
                }
            }

            public int getStateValue() {
                return this.state_;
            }

            public Device.Builder setStateValue(int value) {
                this.state_ = value;
                this.bitField0_ |= 2;
                this.onChanged();
                return this;
            }

            public ConnectionState getState() {
                ConnectionState result = ConnectionState.forNumber(this.state_);
                return result == null ? ConnectionState.UNRECOGNIZED : result;
            }

            public Device.Builder setState(ConnectionState value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 2;
                    this.state_ = value.getNumber();
                    this.onChanged();
                    return this;
                }
            }

            public Device.Builder clearState() {
                this.bitField0_ &= -3;
                this.state_ = 0;
                this.onChanged();
                return this;
            }

            public String getBusAddress() {
                Object ref = this.busAddress_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.busAddress_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getBusAddressBytes() {
                Object ref = this.busAddress_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.busAddress_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Device.Builder setBusAddress(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.busAddress_ = value;
                    this.bitField0_ |= 4;
                    this.onChanged();
                    return this;
                }
            }

            public Device.Builder clearBusAddress() {
                this.busAddress_ = Device.getDefaultInstance().getBusAddress();
                this.bitField0_ &= -5;
                this.onChanged();
                return this;
            }

            public Device.Builder setBusAddressBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    Device.checkByteStringIsUtf8(value);
                    this.busAddress_ = value;
                    this.bitField0_ |= 4;
                    this.onChanged();
                    return this;
                }
            }

            public String getProduct() {
                Object ref = this.product_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.product_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getProductBytes() {
                Object ref = this.product_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.product_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Device.Builder setProduct(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.product_ = value;
                    this.bitField0_ |= 8;
                    this.onChanged();
                    return this;
                }
            }

            public Device.Builder clearProduct() {
                this.product_ = Device.getDefaultInstance().getProduct();
                this.bitField0_ &= -9;
                this.onChanged();
                return this;
            }

            public Device.Builder setProductBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    Device.checkByteStringIsUtf8(value);
                    this.product_ = value;
                    this.bitField0_ |= 8;
                    this.onChanged();
                    return this;
                }
            }

            public String getModel() {
                Object ref = this.model_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.model_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getModelBytes() {
                Object ref = this.model_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.model_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Device.Builder setModel(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.model_ = value;
                    this.bitField0_ |= 16;
                    this.onChanged();
                    return this;
                }
            }

            public Device.Builder clearModel() {
                this.model_ = Device.getDefaultInstance().getModel();
                this.bitField0_ &= -17;
                this.onChanged();
                return this;
            }

            public Device.Builder setModelBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    Device.checkByteStringIsUtf8(value);
                    this.model_ = value;
                    this.bitField0_ |= 16;
                    this.onChanged();
                    return this;
                }
            }

            public String getDevice() {
                Object ref = this.device_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString)ref;
                    String s = bs.toStringUtf8();
                    this.device_ = s;
                    return s;
                } else {
                    return (String)ref;
                }
            }

            public ByteString getDeviceBytes() {
                Object ref = this.device_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String)ref);
                    this.device_ = b;
                    return b;
                } else {
                    return (ByteString)ref;
                }
            }

            public Device.Builder setDevice(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.device_ = value;
                    this.bitField0_ |= 32;
                    this.onChanged();
                    return this;
                }
            }

            public Device.Builder clearDevice() {
                this.device_ = Device.getDefaultInstance().getDevice();
                this.bitField0_ &= -33;
                this.onChanged();
                return this;
            }

            public Device.Builder setDeviceBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    Device.checkByteStringIsUtf8(value);
                    this.device_ = value;
                    this.bitField0_ |= 32;
                    this.onChanged();
                    return this;
                }
            }

            public int getConnectionTypeValue() {
                return this.connectionType_;
            }

            public Device.Builder setConnectionTypeValue(int value) {
                this.connectionType_ = value;
                this.bitField0_ |= 64;
                this.onChanged();
                return this;
            }

            public ConnectionType getConnectionType() {
                ConnectionType result = ConnectionType.forNumber(this.connectionType_);
                return result == null ? ConnectionType.UNRECOGNIZED : result;
            }

            public Device.Builder setConnectionType(ConnectionType value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.bitField0_ |= 64;
                    this.connectionType_ = value.getNumber();
                    this.onChanged();
                    return this;
                }
            }

            public Device.Builder clearConnectionType() {
                this.bitField0_ &= -65;
                this.connectionType_ = 0;
                this.onChanged();
                return this;
            }

            public long getNegotiatedSpeed() {
                return this.negotiatedSpeed_;
            }

            public Device.Builder setNegotiatedSpeed(long value) {
                this.negotiatedSpeed_ = value;
                this.bitField0_ |= 128;
                this.onChanged();
                return this;
            }

            public Device.Builder clearNegotiatedSpeed() {
                this.bitField0_ &= -129;
                this.negotiatedSpeed_ = 0L;
                this.onChanged();
                return this;
            }

            public long getMaxSpeed() {
                return this.maxSpeed_;
            }

            public Device.Builder setMaxSpeed(long value) {
                this.maxSpeed_ = value;
                this.bitField0_ |= 256;
                this.onChanged();
                return this;
            }

            public Device.Builder clearMaxSpeed() {
                this.bitField0_ &= -257;
                this.maxSpeed_ = 0L;
                this.onChanged();
                return this;
            }

            public long getTransportId() {
                return this.transportId_;
            }

            public Device.Builder setTransportId(long value) {
                this.transportId_ = value;
                this.bitField0_ |= 512;
                this.onChanged();
                return this;
            }

            public Device.Builder clearTransportId() {
                this.bitField0_ &= -513;
                this.transportId_ = 0L;
                this.onChanged();
                return this;
            }

            public final Device.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Device.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }
    }

    public interface DevicesOrBuilder extends MessageOrBuilder {
        List<Device> getDeviceList();

        Device getDevice(int index);

        int getDeviceCount();

        List<? extends DeviceOrBuilder> getDeviceOrBuilderList();

        DeviceOrBuilder getDeviceOrBuilder(int index);
    }

    public static final class Devices extends GeneratedMessageV3 implements DevicesOrBuilder {
        private static final long serialVersionUID = 0L;
        public static final int DEVICE_FIELD_NUMBER = 1;
        private List<Device> device_;
        private byte memoizedIsInitialized;
        private static final Devices DEFAULT_INSTANCE = new Devices();
        private static final Parser<Devices> PARSER = new AbstractParser<Devices>() {
            public Devices parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Devices.Builder builder = Devices.newBuilder();

                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e) {
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(builder.buildPartial());
                }

                return builder.buildPartial();
            }
        };

        private Devices(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.device_ = Collections.emptyList();
            this.memoizedIsInitialized = -1;
        }

        private Devices() {
            this.device_ = Collections.emptyList();
            this.memoizedIsInitialized = -1;
        }

        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Devices();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return DevicesProto.internal_static_adb_proto_Devices_descriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return DevicesProto.internal_static_adb_proto_Devices_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    Devices.class, Devices.Builder.class);
        }

        public List<Device> getDeviceList() {
            return this.device_;
        }

        public List<? extends DeviceOrBuilder> getDeviceOrBuilderList() {
            return this.device_;
        }

        public int getDeviceCount() {
            return this.device_.size();
        }

        public Device getDevice(int index) {
            return this.device_.get(index);
        }

        public DeviceOrBuilder getDeviceOrBuilder(int index) {
            return this.device_.get(index);
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            for(int i = 0; i < this.device_.size(); ++i) {
                output.writeMessage(1, this.device_.get(i));
            }

            this.getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;

                for(int i = 0; i < this.device_.size(); ++i) {
                    size += CodedOutputStream.computeMessageSize(1, this.device_.get(i));
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Devices)) {
                return super.equals(obj);
            } else {
                Devices other = (Devices)obj;
                if (!this.getDeviceList().equals(other.getDeviceList())) {
                    return false;
                } else {
                    return this.getUnknownFields().equals(other.getUnknownFields());
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                int hash = this.memoizedHashCode;
                return hash;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                if (this.getDeviceCount() > 0) {
                    hash = 37 * hash + 1;
                    hash = 53 * hash + this.getDeviceList().hashCode();
                }

                hash = 29 * hash + this.getUnknownFields().hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public static Devices parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Devices parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Devices parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Devices parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Devices parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Devices parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Devices parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Devices parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Devices parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Devices parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Devices parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Devices parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Devices.Builder newBuilderForType() {
            return newBuilder();
        }

        public static Devices.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Devices.Builder newBuilder(Devices prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Devices.Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Devices.Builder() : (new Devices.Builder()).mergeFrom(this);
        }

        protected Devices.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Devices.Builder builder = new Devices.Builder(parent);
            return builder;
        }

        public static Devices getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Devices> parser() {
            return PARSER;
        }

        public Parser<Devices> getParserForType() {
            return PARSER;
        }

        public Devices getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Devices.Builder> implements DevicesOrBuilder {
            private int bitField0_;
            private List<Device> device_;
            private RepeatedFieldBuilderV3<Device, Device.Builder, DeviceOrBuilder> deviceBuilder_;

            public static final Descriptors.Descriptor getDescriptor() {
                return DevicesProto.internal_static_adb_proto_Devices_descriptor;
            }

            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return DevicesProto.internal_static_adb_proto_Devices_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                        Devices.class, Devices.Builder.class);
            }

            private Builder() {
                this.device_ = Collections.emptyList();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.device_ = Collections.emptyList();
            }

            public Devices.Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                if (this.deviceBuilder_ == null) {
                    this.device_ = Collections.emptyList();
                } else {
                    this.device_ = null;
                    this.deviceBuilder_.clear();
                }

                this.bitField0_ &= -2;
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return DevicesProto.internal_static_adb_proto_Devices_descriptor;
            }

            public Devices getDefaultInstanceForType() {
                return Devices.getDefaultInstance();
            }

            public Devices build() {
                Devices result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public Devices buildPartial() {
                Devices result = new Devices(this);
                this.buildPartialRepeatedFields(result);
                if (this.bitField0_ != 0) {
                    this.buildPartial0(result);
                }

                this.onBuilt();
                return result;
            }

            private void buildPartialRepeatedFields(Devices result) {
                if (this.deviceBuilder_ == null) {
                    if ((this.bitField0_ & 1) != 0) {
                        this.device_ = Collections.unmodifiableList(this.device_);
                        this.bitField0_ &= -2;
                    }

                    result.device_ = this.device_;
                } else {
                    result.device_ = this.deviceBuilder_.build();
                }

            }

            private void buildPartial0(Devices result) {
            }

            public Devices.Builder mergeFrom(Message other) {
                if (other instanceof Devices) {
                    return this.mergeFrom((Devices)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Devices.Builder mergeFrom(Devices other) {
                if (other == Devices.getDefaultInstance()) {
                    return this;
                } else {
                    if (this.deviceBuilder_ == null) {
                        if (!other.device_.isEmpty()) {
                            if (this.device_.isEmpty()) {
                                this.device_ = other.device_;
                                this.bitField0_ &= -2;
                            } else {
                                this.ensureDeviceIsMutable();
                                this.device_.addAll(other.device_);
                            }

                            this.onChanged();
                        }
                    } else if (!other.device_.isEmpty()) {
                        if (this.deviceBuilder_.isEmpty()) {
                            this.deviceBuilder_.dispose();
                            this.deviceBuilder_ = null;
                            this.device_ = other.device_;
                            this.bitField0_ &= -2;
                            this.deviceBuilder_ = Devices.alwaysUseFieldBuilders ? this.getDeviceFieldBuilder() : null;
                        } else {
                            this.deviceBuilder_.addAllMessages(other.device_);
                        }
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Devices.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                } else {
                    boolean done = false;

                    try {
                        while(!done) {
                            int tag = input.readTag();
                            switch(tag) {
                            case 0:
                                done = true;
                                break;
                            case 10:
                                Device m = input.readMessage(
                                    Device.parser(), extensionRegistry);
                                if (this.deviceBuilder_ == null) {
                                    this.ensureDeviceIsMutable();
                                    this.device_.add(m);
                                } else {
                                    this.deviceBuilder_.addMessage(m);
                                }
                                break;
                            default:
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.unwrapIOException();
                    } finally {
                        this.onChanged();
                    }

                    return this;
                }
            }

            private void ensureDeviceIsMutable() {
                if ((this.bitField0_ & 1) == 0) {
                    this.device_ = new ArrayList<>(this.device_);
                    this.bitField0_ |= 1;
                }

            }

            public List<Device> getDeviceList() {
                return this.deviceBuilder_ == null ? Collections.unmodifiableList(this.device_) : this.deviceBuilder_.getMessageList();
            }

            public int getDeviceCount() {
                return this.deviceBuilder_ == null ? this.device_.size() : this.deviceBuilder_.getCount();
            }

            public Device getDevice(int index) {
                return this.deviceBuilder_ == null ? this.device_.get(index) : this.deviceBuilder_.getMessage(index);
            }

            public Devices.Builder setDevice(int index, Device value) {
                if (this.deviceBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureDeviceIsMutable();
                    this.device_.set(index, value);
                    this.onChanged();
                } else {
                    this.deviceBuilder_.setMessage(index, value);
                }

                return this;
            }

            public Devices.Builder setDevice(int index, Device.Builder builderForValue) {
                if (this.deviceBuilder_ == null) {
                    this.ensureDeviceIsMutable();
                    this.device_.set(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.deviceBuilder_.setMessage(index, builderForValue.build());
                }

                return this;
            }

            public Devices.Builder addDevice(Device value) {
                if (this.deviceBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureDeviceIsMutable();
                    this.device_.add(value);
                    this.onChanged();
                } else {
                    this.deviceBuilder_.addMessage(value);
                }

                return this;
            }

            public Devices.Builder addDevice(int index, Device value) {
                if (this.deviceBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }

                    this.ensureDeviceIsMutable();
                    this.device_.add(index, value);
                    this.onChanged();
                } else {
                    this.deviceBuilder_.addMessage(index, value);
                }

                return this;
            }

            public Devices.Builder addDevice(Device.Builder builderForValue) {
                if (this.deviceBuilder_ == null) {
                    this.ensureDeviceIsMutable();
                    this.device_.add(builderForValue.build());
                    this.onChanged();
                } else {
                    this.deviceBuilder_.addMessage(builderForValue.build());
                }

                return this;
            }

            public Devices.Builder addDevice(int index, Device.Builder builderForValue) {
                if (this.deviceBuilder_ == null) {
                    this.ensureDeviceIsMutable();
                    this.device_.add(index, builderForValue.build());
                    this.onChanged();
                } else {
                    this.deviceBuilder_.addMessage(index, builderForValue.build());
                }

                return this;
            }

            public Devices.Builder addAllDevice(Iterable<? extends Device> values) {
                if (this.deviceBuilder_ == null) {
                    this.ensureDeviceIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.device_);
                    this.onChanged();
                } else {
                    this.deviceBuilder_.addAllMessages(values);
                }

                return this;
            }

            public Devices.Builder clearDevice() {
                if (this.deviceBuilder_ == null) {
                    this.device_ = Collections.emptyList();
                    this.bitField0_ &= -2;
                    this.onChanged();
                } else {
                    this.deviceBuilder_.clear();
                }

                return this;
            }

            public Devices.Builder removeDevice(int index) {
                if (this.deviceBuilder_ == null) {
                    this.ensureDeviceIsMutable();
                    this.device_.remove(index);
                    this.onChanged();
                } else {
                    this.deviceBuilder_.remove(index);
                }

                return this;
            }

            public Device.Builder getDeviceBuilder(int index) {
                return this.getDeviceFieldBuilder().getBuilder(index);
            }

            public DeviceOrBuilder getDeviceOrBuilder(int index) {
                return this.deviceBuilder_ == null ? this.device_.get(index) : this.deviceBuilder_.getMessageOrBuilder(index);
            }

            public List<? extends DeviceOrBuilder> getDeviceOrBuilderList() {
                return this.deviceBuilder_ != null ? this.deviceBuilder_.getMessageOrBuilderList() : Collections.unmodifiableList(this.device_);
            }

            public Device.Builder addDeviceBuilder() {
                return this.getDeviceFieldBuilder().addBuilder(Device.getDefaultInstance());
            }

            public Device.Builder addDeviceBuilder(int index) {
                return this.getDeviceFieldBuilder().addBuilder(index, Device.getDefaultInstance());
            }

            public List<Device.Builder> getDeviceBuilderList() {
                return this.getDeviceFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Device, Device.Builder, DeviceOrBuilder> getDeviceFieldBuilder() {
                if (this.deviceBuilder_ == null) {
                    this.deviceBuilder_ = new RepeatedFieldBuilderV3<>(this.device_, (this.bitField0_ & 1) != 0, this.getParentForChildren(), this.isClean());
                    this.device_ = null;
                }

                return this.deviceBuilder_;
            }

            public final Devices.Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Devices.Builder mergeUnknownFields(final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

        }
    }
}
